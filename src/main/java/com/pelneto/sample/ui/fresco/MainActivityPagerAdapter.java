/*
 * Supplies the cards of the main ViewPager. getCount fixes how many pages exist, and getItem
 * builds a DemoCardFragment for a position with a title, description and icon. Both methods
 * compare the literal "english_grammar" with a series of flavor names and take the first equal
 * branch. Only the "english_grammar" comparison holds, so five cards appear: Grammar, Sentence,
 * Phrase, Conversation and Vocabulary. Each card set in getItem must keep the same size as the
 * total getCount returns for that name; otherwise the pager asks for positions that produce
 * untitled cards.
 */
package com.pelneto.sample.ui.fresco;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelneto.sample.R;

class MainActivityPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Used only to resolve string resources for the conversation and vocabulary cards.
	 */
	private Context context;

	/**
	 * Page position constants. Within this class only ID_LESSON (0) is read, as the first case
	 * label in getItem.
	 */
	static final int ID_VOCABULARY = 1;
	static final int ID_QUOTE = 2;
	static final int ID_LESSON = 0;
	static final int ID_ENGLISH_PHRASE = 2;
	static final int ID_COMIC = 3;

	/**
	 * The pager calls getItem whenever it needs a page that has no saved fragment. As a
	 * FragmentStatePagerAdapter, it may destroy off-screen fragments and keep only their saved
	 * state, so getItem can run again for the same position.
	 */
	MainActivityPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	// The card set depends on the product flavor; this build is "english_grammar".
	@Override
	public Fragment getItem(int i) {
		Fragment fragment;
		String title = null;
		String description = null;
		// Default icon. The vocabulary cases never set drawableRes, so they keep this one.
		int drawableRes = R.drawable.ic_vocabulary;
		// The position itself becomes the id passed to DemoCardFragment.newInstance.
		int id = i;

		// False for this literal, so this three-card set (Phrase, Conversation, Vocabulary) is
		// skipped. The same is true of every branch before the "english_grammar" one.
		if ("english_grammar".equals("english_phrase")) {

			switch (i) {
				case ID_LESSON:
					title = "Phrase";
					description = "common English idioms and phrases with their meaning";
					drawableRes = R.drawable.ic_comic;
					break;
				case 1:
					title = context.getString(R.string.str_conversation);
					description = context.getString(R.string.str_conversation_description);
					drawableRes = R.drawable.ic_conversation;
					break;
				case 2:
					title = context.getString(R.string.str_vocabulary);
					description = context.getString(R.string.str_vocabulary_description);
					break;
			}
			fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
			return fragment;
		}
		// Four-card set of Sentence, Phrase, Conversation and Vocabulary, not taken for this
		// literal.
		if ("english_grammar".equals("english_crazy")) {

			switch (i) {
				case ID_LESSON:
					title = "Sentence";
					description = "Crazy sentence can best be described with short sentence and phrase";
					drawableRes = R.drawable.ic_crazy;
					break;
				case 1:
					title = "Phrase";
					description = "Common idioms and phrases with their meaning and practise";
					drawableRes = R.drawable.ic_comic;
					break;
				case 2:
					title = context.getString(R.string.str_conversation);
					description = context.getString(R.string.str_conversation_description);
					drawableRes = R.drawable.ic_conversation;
					break;
				case 3:
					title = context.getString(R.string.str_vocabulary);
					description = context.getString(R.string.str_vocabulary_description);
					break;
			}
			fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
			return fragment;
		}
		// The only comparison that holds, so getItem always returns from this branch and nothing
		// after it runs.
		if ("english_grammar".equals("english_grammar")) {

			// Positions 0 to 4 map to Grammar, Sentence, Phrase, Conversation and Vocabulary,
			// matching getCount's 5. A position outside that range falls through the switch with
			// title and description still null. For example, i = 5 yields a card with no text and
			// the vocabulary icon.
			switch (i) {
				case ID_LESSON:
					title = "Grammar";
					description = "Lesson basic to advanced with variety of grammar learning and practise";
					drawableRes = R.drawable.ic_grammar;
					break;
				case 1:
					title = "Sentence";
					description = "Crazy sentence can best be described with short sentence and phrase";
					drawableRes = R.drawable.ic_crazy;
					break;
				case 2:
					title = "Phrase";
					description = "Common idioms and phrases with their meaning and practise";
					drawableRes = R.drawable.ic_comic;
					break;
				case 3:
					title = context.getString(R.string.str_conversation);
					description = context.getString(R.string.str_conversation_description);
					drawableRes = R.drawable.ic_conversation;
					break;
				// Vocabulary card: text comes from resources and drawableRes stays ic_vocabulary.
				// For example, i = 4 gives str_vocabulary, str_vocabulary_description and
				// ic_vocabulary.
				case 4:
					title = context.getString(R.string.str_vocabulary);
					description = context.getString(R.string.str_vocabulary_description);
					break;
			}
			// A new fragment is built on every call; nothing is cached here.
			fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
			return fragment;
		}
		// Six-card set starting with English Speaking. getCount returns 6 for the same flavor
		// name.
		if ("english_grammar".equals("english_speaking")) {

			switch (i) {
				case ID_LESSON:
					title = "English Speaking";
					description = "The more you speak, the more comfortable you will feel about speaking";
					drawableRes = R.drawable.ic_speak_64;
					break;
				case 1:
					title = "Grammar";
					description = "Lesson basic to advanced with variety of grammar learning and practise";
					drawableRes = R.drawable.ic_grammar;
					break;
				case 2:
					title = "Sentence";
					description = "Crazy sentence can best be described with short sentence and phrase";
					drawableRes = R.drawable.ic_crazy;
					break;
				case 3:
					title = "Phrase";
					description = "Common idioms and phrases with their meaning and practise";
					drawableRes = R.drawable.ic_comic;
					break;
				case 4:
					title = context.getString(R.string.str_conversation);
					description = context.getString(R.string.str_conversation_description);
					drawableRes = R.drawable.ic_conversation;
					break;
				case 5:
					title = context.getString(R.string.str_vocabulary);
					description = context.getString(R.string.str_vocabulary_description);
					break;
			}
			fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
			return fragment;
		}


		// The Chinese and then the Russian flavor sets follow; each one is skipped for this
		// literal.
		if ("english_grammar".equals("chinese_grammar")) {

			switch (i) {
				case ID_LESSON:
					title = "Grammar";
					description = "Chinese basic to advanced with variety of grammar learning and practise";
					drawableRes = R.drawable.ic_grammar;
					break;
				case 1:
					title = context.getString(R.string.str_conversation);
					description = context.getString(R.string.str_conversation_description);
					drawableRes = R.drawable.ic_conversation;
					break;
				case 2:
					title = context.getString(R.string.str_vocabulary);
					description = context.getString(R.string.str_vocabulary_description);
					break;
			}
			fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
			return fragment;
		}
		if ("english_grammar".equals("chinese_speaking")) {

			switch (i) {
				case ID_LESSON:
					title = "Speaking";
					description = "The more you speak, the more comfortable you will feel about speaking";
					drawableRes = R.drawable.ic_speak_64;
					break;
				case 1:
					title = "Grammar";
					description = "Chinese basic to advanced with variety of grammar learning and practise";
					drawableRes = R.drawable.ic_grammar;
					break;
				case 2:
					title = context.getString(R.string.str_conversation);
					description = context.getString(R.string.str_conversation_description);
					drawableRes = R.drawable.ic_conversation;
					break;
				case 3:
					title = context.getString(R.string.str_vocabulary);
					description = context.getString(R.string.str_vocabulary_description);
					break;
			}
			fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
			return fragment;
		}

		if ("english_grammar".equals("russian_speaking")) {

			switch (i) {
				case ID_LESSON:
					title = "Speaking";
					description = "The more you speak, the more comfortable you will feel about speaking";
					drawableRes = R.drawable.ic_speak_64;
					break;
				case 1:
					title = context.getString(R.string.str_conversation);
					description = context.getString(R.string.str_conversation_description);
					drawableRes = R.drawable.ic_conversation;
					break;
				case 2:
					title = context.getString(R.string.str_vocabulary);
					description = context.getString(R.string.str_vocabulary_description);
					break;
			}
			fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
			return fragment;
		}



		if ("english_grammar".equals("russian_grammar")) {

			switch (i) {
				case ID_LESSON:
					title = "Grammar";
					description = "Russian basic to advanced with variety of grammar learning and practise";
					drawableRes = R.drawable.ic_grammar;
					break;
				case 1:
					title = "Speaking";
					description = "The more you speak, the more comfortable you will feel about speaking";
					drawableRes = R.drawable.ic_speak_64;
					break;
				case 2:
					title = context.getString(R.string.str_conversation);
					description = context.getString(R.string.str_conversation_description);
					drawableRes = R.drawable.ic_conversation;
					break;
				case 3:
					title = context.getString(R.string.str_vocabulary);
					description = context.getString(R.string.str_vocabulary_description);
					break;
			}
			fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
			return fragment;
		}

		// Two-card set of conversation and vocabulary, the same pair as the fallback switch below.
		if ("english_grammar".equals("russian")) {

			switch (i) {
				case ID_LESSON:
					title = context.getString(R.string.str_conversation);
					description = context.getString(R.string.str_conversation_description);
					drawableRes = R.drawable.ic_conversation;
					break;
				case 1:
					title = context.getString(R.string.str_vocabulary);
					description = context.getString(R.string.str_vocabulary_description);
					break;
			}
			fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
			return fragment;
		}

		// Fallback for a flavor name that no branch matches: two cards, conversation and
		// vocabulary, in step with getCount's default of 2.
		switch (i) {
			case ID_LESSON:
				title = context.getString(R.string.str_conversation);
				description = context.getString(R.string.str_conversation_description);
				drawableRes = R.drawable.ic_conversation;
				break;
			case 1:
				title = context.getString(R.string.str_vocabulary);
				description = context.getString(R.string.str_vocabulary_description);
				break;
		}
		fragment = DemoCardFragment.newInstance(id, title, description, drawableRes);
		return fragment;
	}

	/**
	 * The branches come in a different order from getItem's, but each flavor name maps to the size
	 * of its card set there. For example, "english_crazy" gives 4 for Sentence, Phrase,
	 * Conversation and Vocabulary. "russian" has no case here and falls to the default 2, which
	 * matches its two cards.
	 */
	@Override
	public int getCount() {
		if ("english_grammar".equals("english_phrase")) {
			return 3;
		}
		if ("english_grammar".equals("russian_speaking")) {
			return 3;
		}
		if ("english_grammar".equals("english_crazy")) {
			return 4;
		}
		// Holds for this literal, so the pager shows five pages.
		if ("english_grammar".equals("english_grammar")) {
			return 5;
		}
		if ("english_grammar".equals("english_speaking")) {
			return 6;
		}

		if ("english_grammar".equals("chinese_grammar")) {
			return 3;
		}
		if ("english_grammar".equals("chinese_speaking")) {
			return 4;
		}
		if ("english_grammar".equals("russian_grammar")) {
			return 4;
		}
		return 2;
	}
}

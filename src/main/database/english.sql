-- The bundled database (asset english.db, built from this file by build/aapt.sh): schema and sample rows.
-- Images are Drive file ids (img_*), served by the stand-in server under MyConstant.LINK_VIEW.

-- word groups; MyWord.groupID = catelog.id; learn = 1: the reminder picks words of this group
CREATE TABLE catelog (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, position INTEGER DEFAULT 0,
    learn INTEGER DEFAULT 0);
INSERT INTO catelog (id, name, position, learn) VALUES (1, 'My words', 0, 1), (2, 'Travel', 1, 0), (3, 'Work', 2, 0);

-- words; category = position in array_category; favourite = 1: learned
CREATE TABLE MyWord (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, spell TEXT DEFAULT '',
    mean TEXT DEFAULT '', your_mean TEXT DEFAULT '', example1 TEXT DEFAULT '', mean_example1 TEXT DEFAULT '',
    example2 TEXT DEFAULT '', mean_example2 TEXT DEFAULT '', image TEXT DEFAULT '', category INTEGER DEFAULT 0,
    favourite INTEGER DEFAULT 0, groupID INTEGER DEFAULT 1);
INSERT INTO MyWord (id, name, spell, mean, your_mean, example1, mean_example1, image, category, favourite, groupID) VALUES
 (1, 'apple', 'ˈæp.əl', 'a round fruit with red or green skin', 'quả táo', 'She eats an apple every day.', 'Cô ấy ăn một quả táo mỗi ngày.', 'img_apple', 0, 1, 1),
 (2, 'book', 'bʊk', 'a set of printed pages fastened together', 'quyển sách', 'I am reading a good book.', 'Tôi đang đọc một quyển sách hay.', 'img_book', 0, 0, 1),
 (3, 'cat', 'kæt', 'a small animal with fur, often kept as a pet', 'con mèo', 'The cat is sleeping on the sofa.', 'Con mèo đang ngủ trên ghế sofa.', 'img_cat', 0, 1, 1),
 (4, 'dog', 'dɒɡ', 'an animal with four legs, kept as a pet or for guarding', 'con chó', 'Our dog likes to run in the park.', 'Con chó của chúng tôi thích chạy trong công viên.', 'img_dog', 0, 0, 1),
 (5, 'house', 'haʊs', 'a building that people live in', 'ngôi nhà', 'They bought a new house.', 'Họ đã mua một ngôi nhà mới.', 'img_house', 0, 0, 1),
 (6, 'water', 'ˈwɔː.tər', 'the clear liquid that falls as rain', 'nước', 'Drink a glass of water.', 'Uống một cốc nước.', 'img_water', 0, 1, 1),
 (7, 'school', 'skuːl', 'a place where children go to learn', 'trường học', 'My school is near my house.', 'Trường của tôi ở gần nhà tôi.', 'img_school', 0, 0, 1),
 (8, 'friend', 'frend', 'a person you know well and like', 'người bạn', 'He is my best friend.', 'Anh ấy là bạn thân nhất của tôi.', 'img_friend', 0, 0, 1),
 (9, 'happy', 'ˈhæp.i', 'feeling or showing pleasure', 'vui vẻ', 'I am happy to see you.', 'Tôi rất vui được gặp bạn.', 'img_happy', 2, 0, 1),
 (10, 'run', 'rʌn', 'to move fast on your feet', 'chạy', 'I run every morning.', 'Tôi chạy mỗi sáng.', 'img_run', 1, 0, 1),
 (11, 'tree', 'triː', 'a tall plant with a wooden trunk and branches', 'cái cây', 'There is a big tree in the garden.', 'Có một cái cây lớn trong vườn.', 'img_tree', 0, 0, 1),
 (12, 'sun', 'sʌn', 'the star that gives the earth light and heat', 'mặt trời', 'The sun is shining.', 'Mặt trời đang chiếu sáng.', 'img_sun', 0, 0, 1),
 (13, 'airport', 'ˈeə.pɔːt', 'a place where planes land and take off', 'sân bay', 'We arrived at the airport early.', 'Chúng tôi đến sân bay sớm.', '', 0, 0, 2),
 (14, 'ticket', 'ˈtɪk.ɪt', 'a piece of paper that shows you have paid', 'vé', 'I bought a train ticket.', 'Tôi đã mua một vé tàu.', '', 0, 0, 2),
 (15, 'passport', 'ˈpɑːs.pɔːt', 'an official document for travelling abroad', 'hộ chiếu', 'Show me your passport, please.', 'Vui lòng cho tôi xem hộ chiếu của bạn.', '', 0, 0, 2);

-- phrases (their own table, without group or favourite)
CREATE TABLE Phrase (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, spell TEXT DEFAULT '',
    mean TEXT DEFAULT '', example TEXT DEFAULT '', translate TEXT DEFAULT '', category INTEGER DEFAULT 0,
    image TEXT DEFAULT '', your_mean TEXT DEFAULT '');
INSERT INTO Phrase (id, name, spell, mean, example, translate, category, image, your_mean) VALUES
 (1, 'break the ice', '', 'to make people feel relaxed at the start of a meeting', 'He told a joke to break the ice.', 'Anh ấy kể một câu chuyện cười để phá vỡ sự ngại ngùng.', 3, 'img_ice', 'phá vỡ sự ngại ngùng'),
 (2, 'a piece of cake', '', 'something very easy to do', 'The test was a piece of cake.', 'Bài kiểm tra dễ như ăn bánh.', 3, 'img_cake', 'dễ như ăn bánh'),
 (3, 'hit the books', '', 'to study hard', 'I have to hit the books tonight.', 'Tối nay tôi phải học chăm chỉ.', 3, '', 'học hành chăm chỉ'),
 (4, 'under the weather', '', 'feeling ill', 'She is feeling under the weather today.', 'Hôm nay cô ấy cảm thấy không khỏe.', 3, '', 'không khỏe');

-- quotes (the quote sheet)
CREATE TABLE topic_quote (id INTEGER PRIMARY KEY, name TEXT, favourite INTEGER DEFAULT 0);
INSERT INTO topic_quote (id, name, favourite) VALUES (1, 'quote_1', 1), (2, 'quote_2', 0), (3, 'quote_3', 0);

-- "crazy English": categories cached from the service, sentences with their translation once made
CREATE TABLE category_english_crazy (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
INSERT INTO category_english_crazy (id, name) VALUES (1, 'Greetings'), (2, 'At the restaurant'), (3, 'Travel');
CREATE TABLE english_crazy (id INTEGER PRIMARY KEY, name TEXT NOT NULL, your_mean TEXT DEFAULT '');
INSERT INTO english_crazy (id, name, your_mean) VALUES
 (1, 'Nice to meet you.', 'Rất vui được gặp bạn.'),
 (2, 'How have you been?', ''),
 (3, 'Can I see the menu, please?', '');

-- saved lessons; type: 0 conversation lesson, 1 grammar, 2 speaking (MyConstant.FROM_*)
CREATE TABLE lesson_favourite (id INTEGER NOT NULL, type INTEGER NOT NULL, name TEXT, author TEXT, content TEXT,
    sound TEXT, PRIMARY KEY (id, type));

-- the drawer (sach_giai builds): units of a class, their parts, the parts' lessons and grammar pages,
-- and the units' words (keyed by the unit id without its class prefix, e.g. l6u1 -> u1)
CREATE TABLE class_unit (unitID TEXT PRIMARY KEY, classID TEXT NOT NULL, title TEXT);
INSERT INTO class_unit (unitID, classID, title) VALUES ('l6u1', 'l6', 'Unit 1: My new school'), ('l6u2', 'l6', 'Unit 2: My home');
CREATE TABLE unit_part (id TEXT PRIMARY KEY, unitLesson TEXT NOT NULL, title TEXT);
INSERT INTO unit_part (id, unitLesson, title) VALUES ('l6u1a', 'l6u1', 'Getting started'), ('l6u1b', 'l6u1', 'A closer look'),
 ('l6u2a', 'l6u2', 'Getting started');
CREATE TABLE unit_lesson (id INTEGER PRIMARY KEY AUTOINCREMENT, unitID TEXT NOT NULL, title TEXT, titleTranslate TEXT,
    image TEXT DEFAULT '', sound TEXT DEFAULT '', transcript TEXT DEFAULT '', translate TEXT DEFAULT '', answer TEXT DEFAULT '');
INSERT INTO unit_lesson (unitID, title, titleTranslate, image, sound, transcript, translate, answer) VALUES
 ('l6u1a', 'Listen and read', 'Nghe và đọc', 'img_school', 'sound_1', '<p>Hi, I am Phong.</p>', '<p>Chào, mình là Phong.</p>', ''),
 ('l6u1b', 'Vocabulary', 'Từ vựng', 'img_book', '', '<p>school things</p>', '<p>đồ dùng học tập</p>', '<p>1. book</p>');
CREATE TABLE grammar_lesson (id INTEGER PRIMARY KEY AUTOINCREMENT, unitID TEXT NOT NULL, title TEXT, content TEXT);
INSERT INTO grammar_lesson (unitID, title, content) VALUES ('l6u1', 'Present simple', 'grammar_1');
CREATE TABLE unit_vocabulary (id INTEGER PRIMARY KEY AUTOINCREMENT, unitID TEXT NOT NULL, name TEXT NOT NULL,
    spell TEXT DEFAULT '', mean TEXT DEFAULT '', your_mean TEXT DEFAULT '', image TEXT DEFAULT '');
INSERT INTO unit_vocabulary (unitID, name, spell, mean, your_mean, image) VALUES
 ('u1', 'school', 'skuːl', 'a place where children go to learn', 'trường học', 'img_school'),
 ('u1', 'book', 'bʊk', 'a set of printed pages fastened together', 'quyển sách', 'img_book'),
 ('u2', 'house', 'haʊs', 'a building that people live in', 'ngôi nhà', 'img_house');

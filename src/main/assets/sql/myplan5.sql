-- myplan5.sqlite: workout sessions (Sheet2) and weight entries (Sheet3)
CREATE TABLE Sheet2 (idcheck INTEGER PRIMARY KEY AUTOINCREMENT, nameplan TEXT, timestart TEXT, timeend TEXT, date TEXT, duration INTEGER, percentage INTEGER, idplan INTEGER, feel INTEGER);
CREATE TABLE Sheet3 (date TEXT, weight TEXT, height TEXT, bmi TEXT, bmidescription TEXT, kglb TEXT, cmin TEXT);

-- myplan3: the user's plans (ids below 1000)
CREATE TABLE Sheet1 (IDPlan INTEGER PRIMARY KEY AUTOINCREMENT, NamePlan TEXT, Resttime INTEGER, Datecreate TEXT);

-- Example data, for a try and for the service's tests: a user, job seekers and registration periods.
INSERT INTO usuari VALUES ('prova', 'secret');
INSERT INTO demandant VALUES ('1001', 'NIF', '12345678', 'Z', 'A', 'A');
INSERT INTO demandant VALUES ('1002', 'NIF', '87654321', 'X', 'N', 'A');
INSERT INTO demandant VALUES ('1003', 'NIE', '1234567', 'L', 'A', 'B');
INSERT INTO periode_inscripcio VALUES ('1001', DATE '2021-03-01', NULL);
INSERT INTO periode_inscripcio VALUES ('1001', DATE '2019-05-01', DATE '2019-12-31');
INSERT INTO periode_inscripcio VALUES ('1001', DATE '2020-01-10', DATE '2020-06-30');

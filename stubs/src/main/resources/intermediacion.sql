-- Stand-in for the job-seeker system's tables: users, job seekers and their registration periods.
CREATE TABLE IF NOT EXISTS usuari (login VARCHAR(64) PRIMARY KEY, contrasenya VARCHAR(64) NOT NULL);
CREATE TABLE IF NOT EXISTS demandant (per_cod VARCHAR(20) PRIMARY KEY, tip_doc VARCHAR(4), num_doc VARCHAR(20), let_doc VARCHAR(2), est_dem CHAR(1), sit_act CHAR(1));
CREATE TABLE IF NOT EXISTS periode_inscripcio (per_cod VARCHAR(20) NOT NULL, data_ini DATE NOT NULL, data_fin DATE);

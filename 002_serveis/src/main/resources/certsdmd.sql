CREATE TABLE IF NOT EXISTS solicitud_pica (id_solicitud VARCHAR(64), peticio CLOB, resposta CLOB, long_dades_especificas INT, long_info_cms INT, long_cert_pin INT,
	cert_per CHAR(1), cert_ins CHAR(1), cert_ppr CHAR(1), cert_pin CHAR(1), estat VARCHAR(2), data_alta TIMESTAMP, codigo_producto VARCHAR(64),
	data_inici TIMESTAMP, id_solicitante_original VARCHAR(64), tipo_solicitud VARCHAR(64), amb_error BOOLEAN);
CREATE TABLE IF NOT EXISTS esta_errors (dia DATE, codi VARCHAR(8), num INT, PRIMARY KEY (dia, codi));

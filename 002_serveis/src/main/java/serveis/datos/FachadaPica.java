/*
 * Database access for the service over one JDBC connection, opened in the constructor and kept
 * until closeConnection. It checks and stores requests in solicitud_pica, counts errors per day
 * and code in esta_errors, and builds parts of the reply XML as strings. The URL comes from the
 * serveis.db system property, read once at construction.
 */
package serveis.datos;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class FachadaPica {

	// With no serveis.db setting: an H2 file in the working directory, tables made when it opens.
	private static final String BD_PER_DEFECTE = "jdbc:h2:./certsdmd;INIT=RUNSCRIPT FROM 'classpath:certsdmd.sql'\\;RUNSCRIPT FROM 'classpath:intermediacion.sql'";

	/**
	 * Every method uses this one connection and none of them closes it, so the owner must call
	 * closeConnection when done.
	 */
	private final Connection con;

	public FachadaPica() throws SQLException {
		// The default URL runs both table scripts each time it opens. When serveis.db is set, its
		// database must already hold the tables.
		con = DriverManager.getConnection(System.getProperty("serveis.db", BD_PER_DEFECTE));
	}

	public String getCabecera(String idSolicitud, String fechaSolicitud) throws SQLException {
		// The error element holds x unless solicitud_pica already has a row with this id, in which
		// case it becomes code 104; the rest of the header is built either way.
		String error = "<Error>x</Error>";
		try (PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM solicitud_pica WHERE id_solicitud = ?")) {
			ps.setString(1, idSolicitud);
			ResultSet rs = ps.executeQuery();
			// COUNT(*) always returns exactly one row, so the result of next() need not be
			// checked.
			rs.next();
			if (rs.getInt(1) > 0) {
				error = "<Error><CodErr>104</CodErr><DesErr>Ja s'ha rebut una petició amb aquest IdSolicitud.</DesErr></Error>";
			}
		}
		return new StringBuffer().append("<CertsDmdOut xmlns=\"").append("http://certs.example/service")
			.append("\" xmlns:xsi=\"").append("http://www.w3.org/2001/XMLSchema-instance")
			.append("\" xsi:schemaLocation=\"").append("http://certs.example/service").append(" ").append("http://certs.example/service")
			.append("/CertsDmdOut_1_0.xsd")
			.append("\"><IdSolicitud>").append(idSolicitud)
			.append("</IdSolicitud><FechaProceso>").append(fechaSolicitud)
			.append("</FechaProceso>").append(error)
			.append("<DatosEspecificos>x</DatosEspecificos></CertsDmdOut>").toString();
	}

	public String getDatosEspecificos(String tipus, String numero, String lletra) {
		return new StringBuffer().append("<DatosEspecificos><Titular>")
			.append("<TipoDocumento>").append(tipus).append("</TipoDocumento>")
			.append("<NumeroDocumento>").append(numero).append("</NumeroDocumento>")
			.append("<LetraDocumento>").append(lletra).append("</LetraDocumento>")
			.append("</Titular><CertPin>x</CertPin></DatosEspecificos>").toString();
	}

	public void increment_esta_errors(Timestamp moment, String codi) throws SQLException {
		// Errors are counted per calendar day: the timestamp is cut to its local date, so two
		// code-2 errors on the same day take that row's num from 1 to 2.
		java.sql.Date dia = java.sql.Date.valueOf(moment.toLocalDateTime().toLocalDate());
		try (PreparedStatement upd = con.prepareStatement("UPDATE esta_errors SET num = num + 1 WHERE dia = ? AND codi = ?")) {
			upd.setDate(1, dia);
			upd.setString(2, codi);
			// When no row matched, this is the first error of that day and code, so a row with num
			// 1 is inserted.
			if (upd.executeUpdate() == 0) {
				try (PreparedStatement ins = con.prepareStatement("INSERT INTO esta_errors (dia, codi, num) VALUES (?, ?, 1)")) {
					ins.setDate(1, dia);
					ins.setString(2, codi);
					ins.executeUpdate();
				}
			}
		}
	}

	public void altaSolicitudPica(String idSolicitud, String peticio, String resposta, int longDadesEspecificas, int longInfoCms, int longCertPin,
			String certPer, String certIns, String certPpr, String certPin, String estat, Timestamp dataAlta, String codigoProducto,
			Timestamp dataInici, String idSolicitanteOriginal, String tipoSolicitud, boolean ambError) throws SQLException {
		// The insert is positional, so the 17 values must follow the column order of
		// solicitud_pica exactly.
		try (PreparedStatement ps = con.prepareStatement("INSERT INTO solicitud_pica VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
			Object[] valors = {idSolicitud, peticio, resposta, longDadesEspecificas, longInfoCms, longCertPin, certPer, certIns, certPpr, certPin,
				estat, dataAlta, codigoProducto, dataInici, idSolicitanteOriginal, tipoSolicitud, ambError};
			for (int i = 0; i < valors.length; i++) {
				// JDBC parameter indexes start at 1. setObject lets the driver choose the SQL type
				// from each value's Java type: int, String, Timestamp or boolean.
				ps.setObject(i + 1, valors[i]);
			}
			ps.executeUpdate();
		}
	}

	public void closeConnection() {
		try {
			con.close();
		} catch (SQLException e) {
			// the connection is lost either way
		}
	}
}

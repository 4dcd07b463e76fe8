// Stand-in for the job-seeker system's user session: checks the usuari table of serveis.db.
package local.seguridad;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

public class SesionUsuario implements InterfaceSesionUsuario {

	private final String contrasenya;

	public SesionUsuario(String login) throws Exception {
		try (Connection c = DriverManager.getConnection(System.getProperty("serveis.db", "jdbc:h2:./certsdmd"));
				PreparedStatement ps = c.prepareStatement("SELECT contrasenya FROM usuari WHERE login = ?")) {
			ps.setString(1, login);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new Exception("Usuari desconegut: " + login);
			}
			contrasenya = rs.getString(1);
		}
	}

	public int loginUsuario(HashMap dades) {
		return contrasenya.equals(dades.get("PASS")) ? 1 : -1;
	}
}

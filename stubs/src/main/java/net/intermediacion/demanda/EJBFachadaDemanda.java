// Stand-in for the job-seeker system's demand façade: reads the demandant table of serveis.db.
package net.intermediacion.demanda;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoDem;

public class EJBFachadaDemanda {

	public InfoDem consultarDemBasica(String perCod, InterfaceSesionUsuario isu, boolean historic, Object a, Object b) throws SQLException {
		return consulta("per_cod = ?", perCod);
	}

	public InfoDem consultarDemBasica(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object a, Object b) throws SQLException {
		return consulta("tip_doc = ? AND num_doc = ? AND let_doc = ?", tipDoc, numDoc, letDoc);
	}

	private InfoDem consulta(String condicio, String... valors) throws SQLException {
		InfoDem dem = new InfoDem();
		try (Connection c = DriverManager.getConnection(System.getProperty("serveis.db", "jdbc:h2:./certsdmd"));
				PreparedStatement ps = c.prepareStatement("SELECT tip_doc, num_doc, let_doc, est_dem, sit_act FROM demandant WHERE " + condicio)) {
			for (int i = 0; i < valors.length; i++) {
				ps.setString(i + 1, valors[i]);
			}
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				dem.put("CAM_PFS_TIP_DOC", rs.getString(1));
				dem.put("CAM_PFS_NUM_DOC", rs.getString(2));
				dem.put("CAM_PFS_LET_DOC", rs.getString(3));
				dem.put("CAM_DEM_EST_DEM", rs.getString(4));
				dem.put("CAM_DEM_COD_SIT_ACT", rs.getString(5));
			}
		}
		return dem;
	}
}

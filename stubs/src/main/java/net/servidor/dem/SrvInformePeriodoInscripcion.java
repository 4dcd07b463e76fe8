// Stand-in for the job-seeker system's registration period report: reads periode_inscripcio of serveis.db.
package net.servidor.dem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoProceso;

public class SrvInformePeriodoInscripcion {

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("dd-MM-yyyy");
	private final InfoProceso ip;
	private final InterfaceSesionUsuario isu;

	public SrvInformePeriodoInscripcion(InfoProceso ip, InterfaceSesionUsuario isu, Object context) {
		this.ip = ip;
		this.isu = isu;
	}

	// The person's periods that meet the range, clipped to it, oldest first, and their days.
	public InfoProceso realizaAccion() throws Exception {
		Map pfs = (Map) ((Map) ip.getDatos(0)).get("infoPfs");
		LocalDate iniRang = LocalDate.parse((String) pfs.get("CAM_DEM_FEC_INI_RAN"), FORMAT);
		LocalDate finRang = LocalDate.parse((String) pfs.get("CAM_DEM_FEC_FIN_RAN"), FORMAT);
		ArrayList<HashMap<String, String>> intervalos = new ArrayList<>();
		long dies = 0;
		try (Connection c = DriverManager.getConnection(System.getProperty("serveis.db", "jdbc:h2:./certsdmd"));
				PreparedStatement ps = c.prepareStatement("SELECT p.data_ini, p.data_fin FROM periode_inscripcio p JOIN demandant d ON d.per_cod = p.per_cod"
						+ " WHERE d.tip_doc = ? AND d.num_doc = ? AND d.let_doc = ? ORDER BY p.data_ini")) {
			ps.setString(1, (String) pfs.get("CAM_PFS_TIP_DOC"));
			ps.setString(2, (String) pfs.get("CAM_PFS_NUM_DOC"));
			ps.setString(3, (String) pfs.get("CAM_PFS_LET_DOC"));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				LocalDate ini = rs.getDate(1).toLocalDate();
				LocalDate fin = rs.getDate(2) == null ? finRang : rs.getDate(2).toLocalDate();
				if (ini.isBefore(iniRang)) {
					ini = iniRang;
				}
				if (fin.isAfter(finRang)) {
					fin = finRang;
				}
				if (!ini.isAfter(fin)) {
					HashMap<String, String> interval = new HashMap<>();
					interval.put("TXT_FEC_INI_INT", ini.format(FORMAT));
					interval.put("TXT_FEC_FIN_INT", fin.format(FORMAT));
					intervalos.add(interval);
					dies += ChronoUnit.DAYS.between(ini, fin) + 1;
				}
			}
		}
		HashMap<String, Object> fechas = new HashMap<>();
		fechas.put("intervalos", intervalos);
		fechas.put("calculo", String.valueOf(dies));
		HashMap<String, Object> datos = new HashMap<>();
		datos.put("datosFechas", fechas);
		InfoProceso resultat = new InfoProceso("DEM", "INFORME_PERIODO_INSCRIPCION", "", "CONSULTA", isu);
		resultat.addDatos(datos);
		return resultat;
	}
}

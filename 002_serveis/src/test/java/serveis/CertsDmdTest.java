/*
 * Exercises CertsDmd directly and over the network against an in-memory H2 database loaded with
 * the table scripts and example data. Setup points the serveis.db property at that database before
 * any test runs, so FachadaPica and the stubs, which read the property when they connect, all see
 * the same rows. The tests share the database, so each request uses its own id, and the
 * error-count check in respostesDError relies on the other tests producing no errors.
 */
package serveis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;

import org.junit.BeforeClass;
import org.junit.Test;

public class CertsDmdTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory data alive while no connection is open, which matters
	 * because every helper and service call opens and closes its own connection.
	 */
	private static final String BD = "jdbc:h2:mem:certs;DB_CLOSE_DELAY=-1";
	private static final String NIF = "<nif><tipo>NIF</tipo><numero>12345678</numero><letra>Z</letra></nif>";

	@BeforeClass
	public static void preparaBd() throws Exception {
		System.setProperty("serveis.db", BD);
		try (Connection c = DriverManager.getConnection(BD)) {
			// The example data is loaded from a path relative to the working directory, so the
			// tests must run from the module folder.
			c.createStatement().execute("RUNSCRIPT FROM 'classpath:certsdmd.sql'; RUNSCRIPT FROM 'classpath:intermediacion.sql'; RUNSCRIPT FROM '../exemple/dades.sql'");
		}
	}

	/**
	 * Returns the first column of the first row as text, so the query must yield at least one row.
	 */
	private static String consulta(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(BD); ResultSet rs = c.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getString(1);
		}
	}

	/**
	 * Every request asks only for the Per certificate, from 2020-03-01 on, and the identifier
	 * fragment is inserted as given into IdentificadorPF.
	 */
	private static String peticio(String id, String identificador) {
		return "<CertsDmdIn xmlns=\"http://certs.example/service\">\n\t<IdSolicitud>" + id + "</IdSolicitud>\n\t<FechaSolicitud>2026-01-01T10:00:00</FechaSolicitud>"
			+ "<FechaInicioSolicitud>2020-03-01</FechaInicioSolicitud><IdentificadorPF>" + identificador + "</IdentificadorPF>"
			+ "<CodigosCertificado><CodigoCertificado>Per</CodigoCertificado></CodigosCertificado></CertsDmdIn>";
	}

	private static String demana(String id, String identificador) {
		return new CertsDmd().obtenCertsDmd(peticio(id, identificador), "prova", "secret");
	}

	// The example data's periods from 2020-03-01 on: one clipped at its start, one still open until today.
	private static String certPin() {
		// 122 is 2020-03-01 to 2020-06-30 inclusive (31+30+31+30). The open period runs from
		// 2021-03-01 to today inclusive, hence the +1; run on 2021-03-10, this gives 122 + 9 + 1 =
		// 132.
		long dies = 122 + ChronoUnit.DAYS.between(LocalDate.of(2021, 3, 1), LocalDate.now()) + 1;
		return "<CertPin><PerIns><fec_ini>2020-03-01</fec_ini><fec_fin>2020-06-30</fec_fin></PerIns><PerIns><fec_ini>2021-03-01</fec_ini><fec_fin>"
			+ LocalDate.now() + "</fec_fin></PerIns><dias_ins>" + dies + "</dias_ins></CertPin>";
	}

	private static void assertError(String codi, String resposta) {
		// An error reply must carry the given code and no certificate data.
		assertTrue(resposta, resposta.contains("<CodErr>" + codi + "</CodErr>") && !resposta.contains("<CertPin>"));
	}

	@Test
	public void certificatPerNifIPerCod() throws Exception {
		// The NIF and per_cod 1001 name the same person, so both replies must carry that person's
		// document and the same periods.
		String resposta = demana("nif-1", NIF);
		assertTrue(resposta, resposta.contains("<NumeroDocumento>12345678</NumeroDocumento>") && resposta.contains(certPin()));
		resposta = demana("per-cod-1", "<per_cod>1001</per_cod>");
		assertTrue(resposta, resposta.contains("<LetraDocumento>Z</LetraDocumento>") && resposta.contains(certPin()));
		// Only the first request is checked in the table: it is stored once, with cert_per '1' and
		// not marked as an error.
		assertEquals("1", consulta("SELECT COUNT(*) FROM solicitud_pica WHERE id_solicitud = 'nif-1' AND cert_per = '1' AND NOT amb_error"));
	}

	@Test
	public void respostesDError() throws Exception {
		// A wrong password and an unknown login both give code 1, and unparseable XML and an empty
		// nif both give code 2.
		assertError("1", new CertsDmd().obtenCertsDmd(peticio("e-1", NIF), "prova", "dolenta"));
		assertError("1", new CertsDmd().obtenCertsDmd(peticio("e-2", NIF), "ningu", "secret"));
		assertError("2", new CertsDmd().obtenCertsDmd("<CertsDmdIn><IdSolicitud>", "prova", "secret"));
		assertError("2", demana("e-3", "<nif/>"));
		assertError("100", demana("e-4", "<per_cod>9999</per_cod>"));
		assertError("102", demana("e-5", "<per_cod>1002</per_cod>"));
		assertError("103", demana("e-6", "<nif><tipo>NIE</tipo><numero>1234567</numero><letra>L</letra></nif>"));
		// Repeating id e-6 gives 104, and the row count below shows the repeat was not stored.
		assertError("104", demana("e-6", NIF));
		assertEquals("1", consulta("SELECT COUNT(*) FROM solicitud_pica WHERE id_solicitud = 'e-6'"));
		// Codes sort as text, so 1 comes before 100 and 2 comes last. The 104 reply is absent, so
		// repeats are not counted.
		assertEquals("1:2 100:1 102:1 103:1 2:2", consulta("SELECT LISTAGG(codi || ':' || num, ' ') WITHIN GROUP (ORDER BY codi) FROM esta_errors"));
		// IFEXISTS=TRUE makes H2 refuse to create the missing database, so connections opened
		// after this fail and the service answers code 4. The finally block restores the shared
		// URL for the other tests.
		System.setProperty("serveis.db", "jdbc:h2:./no-existeix;IFEXISTS=TRUE");
		try {
			assertError("4", demana("e-7", NIF));
		} finally {
			System.setProperty("serveis.db", BD);
		}
	}

	@Test
	public void perLaXarxaAlsTresPorts() throws Exception {
		String adreca;
		// Port 0 asks the system for a free port, and the socket is closed so the endpoint can
		// bind that port.
		try (ServerSocket lliure = new ServerSocket(0)) {
			adreca = "http://localhost:" + lliure.getLocalPort() + "/CertsDmd";
		}
		Endpoint endpoint = Endpoint.publish(adreca, new CertsDmd());
		try {
			// The client is built from the WSDL on the test classpath, and each port proxy is
			// fetched by name through reflection.
			Service servei = Service.create(getClass().getResource("/wsdls/CertsDmdContract.wsdl"), new QName("http://www.openuri.org/", "CertsDmd"));
			for (String nom : new String[] {"CertsDmdSoap", "CertsDmdHttpGet", "CertsDmdHttpPost"}) {
				Class<?> tipus = Class.forName("serveis." + nom);
				Object port = servei.getPort(new QName("http://www.openuri.org/", nom), tipus);
				((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, adreca);
				String resposta = (String) tipus.getMethod("obtenCertsDmd", String.class, String.class, String.class)
					.invoke(port, peticio("fil-" + nom, NIF), "prova", "secret");
				assertTrue(resposta, resposta.contains(certPin()));
			}
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			endpoint.stop();
		}
	}
}

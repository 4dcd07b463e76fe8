/*
 * Answers a SOAP certificate request given as XML text. The request's whitespace is normalised, it
 * is parsed to a DOM and flattened into nested maps by xmlToMap and nodeToMap, and the caller is
 * logged in. The person identifier is then checked and the person's record is looked up. Every
 * failed check appends an Error fragment from mountXMLError to xmlError, and later steps are
 * skipped once an error exists. The result fills the "x" placeholders in the response template
 * from FachadaPica, the request is recorded through that facade, and its connection is closed in
 * finally. The static login_anterior is shared by all calls.
 */
package serveis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;
import local.seguridad.SesionUsuario;

import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.demanda.EJBFachadaDemanda;
import net.intermediacion.demanda.FactoriaDemanda;
import net.obj.InfoDem;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.servidor.dem.SrvInformePeriodoInscripcion;

import org.w3c.dom.Element;

import serveis.datos.FachadaPica;
import serveis.utils.XmlUtils;

@javax.jws.WebService(portName = "CertsDmdSoap", serviceName = "CertsDmd", targetNamespace = "http://www.openuri.org/", wsdlLocation = "/wsdls/CertsDmdContract.wsdl", endpointInterface = "serveis.CertsDmdSoap")
@javax.xml.ws.BindingType(value = "http://schemas.xmlsoap.org/wsdl/soap/http")
public class CertsDmd implements CertsDmdSoap {

	static final long serialVersionUID = 1L;

	private static final org.apache.log4j.Logger myLog = org.apache.log4j.Logger.getLogger(CertsDmd.class.getName());	
	/**
	 * Static, so every request and instance shares it; it is overwritten on each accepted login
	 * and only read in debug log lines.
	 */
	private static String login_anterior;

	public java.lang.String obtenCertsDmd(java.lang.String peticio,java.lang.String login,java.lang.String psswd)
	{
		// These defaults appear in the fallback error envelopes when a failure happens before the
		// request's own values are read.
		String idSolicitud = "0";
		String fechaSolicitud = "2001-01-01T12:00:00";
		org.w3c.dom.Document d;
		String iper, iins, ippr, ipin, resposta, error, txtInicioSolicitud;
		String per_tip_doc = null;
		String per_num_doc = null;
		String per_let_doc = null;
		Fecha fechaInicioSolicitud;
		InfoDem oInfoDemDatos;
		EJBFachadaDemanda fachadaDem;
		FachadaPica fpica=null;
		InterfaceSesionUsuario isu = null;
		try {
			XmlUtils xmlUt = new XmlUtils();
			String xmlDatosEspecificos = "";		 
			StringBuffer xmlCertPin =  new StringBuffer();
			StringBuffer xmlError =  new StringBuffer();

			Fecha ara = new Fecha();		
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
			iper="0";iins="0";ippr="0";ipin="0";
			try {
				// If the facade cannot be built, the method returns a code 4 envelope at once;
				// fpica stays null, so finally has nothing to close.
				fpica = new FachadaPica();
			} catch (Exception e) {
				StringBuffer ret = new StringBuffer();
				ret.append("<CertsDmdOut xmlns=\"").append("http://certs.example/service")
				.append("\" xmlns:xsi=\"").append("http://www.w3.org/2001/XMLSchema-instance")
				.append("\" xsi:schemaLocation=\"").append("http://certs.example/service").append(" ").append("http://certs.example/service")
				.append("/CertsDmdOut_1_0.xsd")
				.append("\"><IdSolicitud>").append(idSolicitud)
				.append("</IdSolicitud><FechaProceso>").append(fechaSolicitud)
				.append("</FechaProceso>")
				.append(mountXMLError("4","El servidor de base de dades no accepta temporalment més peticions."))								
				.append("</CertsDmdOut>");
				return ret.toString();
			}

			// Turns newlines and tabs into spaces and repeats the double-space replacement until
			// the length stops changing, so four spaces shrink to two and then to one. Dropping
			// the space in "> <" matters because nodeToMap returns the value of the first
			// non-element child, so a leftover whitespace text node would hide an element's
			// children.
			try {
				peticio = peticio.replace('\n',' ');
				peticio = peticio.replace('\t', ' ');
				int l;
				do {
					l = peticio.length();
					peticio = peticio.replaceAll("  ", " ");
				} while (l != peticio.length());
				peticio = peticio.replaceAll("> <", "><");
				d = xmlUt.recuperaDom(peticio);
			} catch (Exception e) {
				// A parse failure is counted as error 2 and rethrown, so the outer catch returns
				// the code 2 envelope.
				fpica.increment_esta_errors(ara.fecha2Timestamp(), "2");				
				throw e;
			}
			
			java.util.HashMap hmMissatge = xmlToMap(d);
			
			SesionUsuario usuario = null;
			// If the session cannot be created, usuario stays null and isu stays null; processing
			// continues with error 1 recorded.
			try {
				usuario = new SesionUsuario(login);
			} catch (Exception e) {
				xmlError.append(mountXMLError("1","Usuari invàlid."));
				fpica.increment_esta_errors(ara.fecha2Timestamp(), "1");
				myLog.debug("login: " + login + " login_anterior: " + login_anterior + " Exception --> " + e);
			}
			if (usuario != null) {
				HashMap dades = new HashMap();
				dades.put("PASS", psswd);
				dades.put("TIPUS_LOGIN", "pas");
				dades.put("LOGIN_EXTERN", "true");
				dades.put("ORIGEN_LOGIN", "02");
				int valor = usuario.loginUsuario(dades);
				// 1: login correcte, -9 i -7: també s'accepten
				if (valor != 1 && 
					valor != -9 &&
					valor != -7) {
					xmlError.append(mountXMLError("1","Usuari invàlid."));
					fpica.increment_esta_errors(ara.fecha2Timestamp(), "1");
					myLog.debug("login: " + login + " login_anterior: " + login_anterior);
				} else {
					login_anterior = login;
					isu = usuario;
				}
			}

			// Values missing from the flattened map come back as null.
			idSolicitud = (String)hmMissatge.get("IdSolicitud");
			txtInicioSolicitud = (String)hmMissatge.get("FechaInicioSolicitud");
			try {
				if (txtInicioSolicitud != null && !"".equals(txtInicioSolicitud.trim())) {
					// Expects the year at characters 0-4, the month at 5-7 and the day at 8-10,
					// and rebuilds them as day-month-year for Fecha. A shorter or malformed string
					// throws, and the catch falls back to the current date.
					fechaInicioSolicitud = new Fecha(txtInicioSolicitud.substring(8, 10) + "-"
													+ txtInicioSolicitud.substring(5, 7) + "-"
													+ txtInicioSolicitud.substring(0, 4));
				} else {
					fechaInicioSolicitud = new Fecha();
				}
			} catch (Exception e) {
				myLog.error(e);
				fechaInicioSolicitud = new Fecha();
			}
			fechaSolicitud = (String)hmMissatge.get("FechaSolicitud");
			// IdentificadorPF must be a child map; if it is absent, empty or holds only text, this
			// line throws and the outer catch returns the code 2 envelope.
			if (((HashMap)hmMissatge.get("IdentificadorPF")).get("nif") != null) {
				java.util.HashMap m = (java.util.HashMap)((HashMap)hmMissatge.get("IdentificadorPF")).get("nif");
				per_tip_doc = (String)m.get("tipo");
				per_num_doc = (String)m.get("numero");
				per_let_doc = (String)m.get("letra");
			}
			String per_cod = (String)((java.util.HashMap)hmMissatge.get("IdentificadorPF")).get("per_cod");
			
			// Supplying neither form of identification, or per_cod together with all three nif
			// parts, is rejected as error 2.
			if (
					(   per_tip_doc == null &&
						per_num_doc == null &&
						per_let_doc == null &&
						per_cod == null)
					||
					(   per_tip_doc != null &&
						per_num_doc != null &&
						per_let_doc != null &&
						per_cod != null)
			  ) {
				xmlError.append(mountXMLError("2","El document de la petició no és vàlid, no s'ajusta al seu schema."));
				fpica.increment_esta_errors(ara.fecha2Timestamp(), "2");
			} else {
				// Without per_cod, all three nif parts are required.
				if (per_cod == null && 
					(   per_tip_doc == null ||
						per_num_doc == null || 
						per_let_doc == null)) {
					xmlError.append(mountXMLError("2","El document de la petició no és vàlid, no s'ajusta al seu schema."));
					fpica.increment_esta_errors(ara.fecha2Timestamp(), "2");
				}				
			}
			
			// When per_cod is given, the stored document type, number and letter replace whatever
			// the request carried.
			if (per_cod != null) {
				fachadaDem = FactoriaDemanda.getFachadaDemanda();
				InfoDem iDem = fachadaDem.consultarDemBasica(per_cod, isu, false, null, null);
				per_tip_doc = (String)iDem.get("CAM_PFS_TIP_DOC");
				per_num_doc = (String)iDem.get("CAM_PFS_NUM_DOC");
				per_let_doc = (String)iDem.get("CAM_PFS_LET_DOC");
			}
			
			// The header template from the facade may already carry an error; the text between the
			// CodErr tags is extracted, with 8 being the length of "<CodErr>".
			resposta = fpica.getCabecera(idSolicitud, fechaSolicitud);
			if (resposta.indexOf("<CodErr>") != -1) {
				error = resposta.substring(resposta.indexOf("<CodErr>")+8,resposta.indexOf("</CodErr>"));
			} else {
				error = null;
			}

			// Any recorded error or header error skips the lookup, but the placeholders below are
			// still replaced.
			if (xmlError.length() != 0 || error != null) {
				// no duem a terme res
			} else {
				fachadaDem = FactoriaDemanda.getFachadaDemanda();
				if (per_cod != null) {
					oInfoDemDatos = fachadaDem.consultarDemBasica(per_cod, isu, false, null, null);
					per_tip_doc = (String)oInfoDemDatos.get("CAM_PFS_TIP_DOC");
					per_num_doc = (String)oInfoDemDatos.get("CAM_PFS_NUM_DOC");
					per_let_doc = (String)oInfoDemDatos.get("CAM_PFS_LET_DOC");
				} else {
					oInfoDemDatos = fachadaDem.consultarDemBasica(per_tip_doc, per_num_doc, per_let_doc, isu, null, null);
				}
				if ((oInfoDemDatos == null) || (!oInfoDemDatos.getExiste())) {
					xmlError.append(mountXMLError("100","El demandant no existeix o persona no autoritzada a accedir a les dades sol·licitades"));
					fpica.increment_esta_errors(ara.fecha2Timestamp(), "100");
				} else {
					// States N, O, T and H give error 102, as does a non-empty error list. The
					// error list is only consulted when the state is not null.
					if ((oInfoDemDatos.get("CAM_DEM_EST_DEM")) != null && 
							(oInfoDemDatos.get("CAM_DEM_EST_DEM").equals("N") ||
							 oInfoDemDatos.get("CAM_DEM_EST_DEM").equals("O") ||
							 oInfoDemDatos.get("CAM_DEM_EST_DEM").equals("T") ||
							 oInfoDemDatos.get("CAM_DEM_EST_DEM").equals("H") ||
							 (!oInfoDemDatos.getErrores().isEmpty()))) {
						
						xmlError.append(mountXMLError("102","El demandant no està en gestio en la comunitat. Cal que s'inscrigui per tal de disposar de més informació."));
						fpica.increment_esta_errors(ara.fecha2Timestamp(), "102");
					} else {
						if ("B".equals(oInfoDemDatos.get("CAM_DEM_COD_SIT_ACT"))) {
							xmlError.append(mountXMLError("103","El demandant està en situació administrativa de baixa. Cal que s'inscrigui per tal de disposar de més informació."));							
							fpica.increment_esta_errors(ara.fecha2Timestamp(), "103");
						} else {

							// The returned template is expected to contain the CertPin placeholder
							// that is replaced at the end of this branch.
							xmlDatosEspecificos = fpica.getDatosEspecificos(per_tip_doc, per_num_doc, per_let_doc);
							
							// Builds the process input for the inscription-period report over the
							// range from the request's start date to today. The same field map
							// serves both as the InfoPfs contents and as the screen data.
							InfoProceso ip = new InfoProceso("DEM", "INFORME_PERIODO_INSCRIPCION","","CONSULTA",isu);
							java.util.HashMap hResult = new java.util.HashMap(6);
							hResult.put("CAM_PFS_TIP_DOC",per_tip_doc);
							hResult.put("CAM_PFS_NUM_DOC",per_num_doc);
							hResult.put("CAM_PFS_LET_DOC",per_let_doc);
							hResult.put("CAM_DEM_FEC_INI_RAN",fechaInicioSolicitud.fechaAString());
							hResult.put("CAM_DEM_FEC_FIN_RAN",new Fecha().fechaAString());
							hResult.put("CAM_DEM_CON_EST_PER","N");
							InfoPfs oInfoPfs = new InfoPfs();
							oInfoPfs.putAll(hResult);							
							HashMap hDatosPantalla = new HashMap(2);
							hDatosPantalla.put("infoPfs", oInfoPfs);
							hDatosPantalla.put("hPantalla", hResult);
							ip.addDatos(hDatosPantalla);		
							// Datum 0 of the result holds "datosFechas", which carries the
							// "intervalos" list and the "calculo" day count.
							hResult = (java.util.HashMap)new SrvInformePeriodoInscripcion(ip,isu,null).realizaAccion().getDatos(0);
							hResult = (java.util.HashMap)hResult.get("datosFechas");
							
							java.util.ArrayList intervalos = (java.util.ArrayList)hResult.get("intervalos");			 										
							xmlCertPin.append("<CertPin>");	

							// Each interval becomes a PerIns element with both ends reformatted as
							// yyyy-MM-dd through s.
							for (int i = 0; i < intervalos.size(); i++) {
								java.util.HashMap map = (java.util.HashMap)intervalos.get(i);
								Fecha ini = new Fecha((String)map.get("TXT_FEC_INI_INT"));
								Fecha fin = new Fecha((String)map.get("TXT_FEC_FIN_INT"));
         								xmlCertPin.append("<PerIns>");
         								xmlCertPin.append("<fec_ini>").append(s.format(ini.fecha2Date())).append("</fec_ini>");
         								xmlCertPin.append("<fec_fin>").append(s.format(fin.fecha2Date())).append("</fec_fin>");
         								xmlCertPin.append("</PerIns>");				
							}						
							xmlCertPin.append("<dias_ins>").append((String)hResult.get("calculo")).append("</dias_ins>");
							xmlCertPin.append("</CertPin>");
							xmlDatosEspecificos = xmlDatosEspecificos.replaceFirst("<CertPin>x</CertPin>",xmlCertPin.toString());
						}
					}
				}
			}
			
			// quoteReplacement makes any $ or backslash in the inserted XML literal. With no
			// errors, the Error placeholder is replaced by an empty string.
			resposta = resposta.replaceFirst("<Error>x</Error>",java.util.regex.Matcher.quoteReplacement(xmlError.toString()));				
			resposta = resposta.replaceFirst("<DatosEspecificos>x</DatosEspecificos>",java.util.regex.Matcher.quoteReplacement(xmlDatosEspecificos));
			// One CodigoCertificado child arrives as a String and several arrive as an ArrayList,
			// because of how nodeToMap groups repeats. For example, Per and Pin children set iper
			// and ipin to "1".
			Object tipus = hmMissatge.get("CodigosCertificado");
			if (tipus != null && tipus instanceof HashMap) {
				tipus = ((HashMap)tipus).get("CodigoCertificado");
				if (tipus instanceof String) {
					if ("Per".equals(tipus)) { iper="1"; }
					if ("Ins".equals(tipus)) { iins="1"; }
					if ("Ppr".equals(tipus)) { ippr="1"; }
					if ("Pin".equals(tipus)) { ipin="1"; }   	 
				} else if (tipus instanceof ArrayList) {
					ArrayList tl = (ArrayList) tipus;
					for (int i = 0; i < tl.size(); i++) {
						String tc = (String)tl.get(i);
						if ("Per".equals(tc)) { iper="1"; }
						if ("Ins".equals(tc)) { iins="1"; }
						if ("Ppr".equals(tc)) { ippr="1"; }
						if ("Pin".equals(tc)) { ipin="1"; }   	 
					}   	 	
				}
			}
			// A null error also leads to recording, since equalsIgnoreCase returns false for it.
			// The InfoCms length spans from the first opening tag through the last closing tag,
			// and the final flag is true whenever any Error fragment was added.
			if (!"104".equalsIgnoreCase(error)) {
        			fpica.altaSolicitudPica(idSolicitud,
        					peticio,
        					resposta,
        					xmlDatosEspecificos.length(),
        					resposta.lastIndexOf("</InfoCms>")-resposta.indexOf("<InfoCms>")+"</InfoCms>".length(),
        					xmlCertPin.length(),
        					iper,
        					iins,
        					ippr,
        					ipin,
        					"0",
        					ara.fecha2Timestamp(),
        					(String)hmMissatge.get("CodigoProducto"),
        					fechaInicioSolicitud.fecha2Timestamp(),
        					(String)hmMissatge.get("IdSolicitanteOriginal"),
        					(String)hmMissatge.get("TipoSolicitud"),
        					xmlError.length() > 0);
       		}
			return resposta;
		} catch  (Exception e) {
			myLog.error(e);
			e.printStackTrace();
			StringBuffer ret = new StringBuffer();
	 		ret.append("<CertsDmdOut xmlns=\"").append("http://certs.example/service")
				.append("\" xmlns:xsi=\"").append("http://www.w3.org/2001/XMLSchema-instance")
				.append("\" xsi:schemaLocation=\"").append("http://certs.example/service").append(" ").append("http://certs.example/service")
				.append("/CertsDmdOut_1_0.xsd")
				.append("\"><IdSolicitud>").append(idSolicitud)
				.append("</IdSolicitud><FechaProceso>").append(fechaSolicitud)
				.append("</FechaProceso>")
				.append(mountXMLError("2","El document de la petició no és vàlid, no s'ajusta al seu schema."))
				.append("</CertsDmdOut>");
			return ret.toString();
		} finally {
			// Runs on every path where the facade was built, including the early returns.
			if (fpica != null) {
				fpica.closeConnection();
			}
		}
	}
	
	/**
	 * Each direct child of the root is keyed by node name; element children go through nodeToMap,
	 * and other nodes such as text are stored by value under names like "#text". A repeated root
	 * child overwrites the earlier one.
	 */
	private java.util.HashMap xmlToMap(org.w3c.dom.Document dom) throws Exception {
		java.util.HashMap rs = new java.util.HashMap();
		Element raiz = dom.getDocumentElement();
		org.w3c.dom.NodeList hijos = raiz.getChildNodes();
		for (int i = 0; i < hijos.getLength(); i++) {
			org.w3c.dom.Node nodo = hijos.item(i);
			String name = nodo.getNodeName();
			if (nodo.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
				rs.put(name,nodeToMap(nodo));
			} else {
				rs.put(name,nodo.getNodeValue());
			}
		}
		return rs;
	}

	/**
	 * Returns the value of the first non-element child it meets, so a leaf such as an element
	 * holding only "Per" yields "Per". Repeated child names are gathered into an ArrayList, the
	 * first repeat turning the earlier single value into a list. An element with no children
	 * yields null.
	 */
	private Object nodeToMap(org.w3c.dom.Node e) throws Exception {
		java.util.HashMap rs = new java.util.HashMap();
		org.w3c.dom.NodeList hijos = e.getChildNodes();
		for (int i = 0; i < hijos.getLength(); i++) {
			org.w3c.dom.Node nodo = hijos.item(i);
			String name = nodo.getNodeName();
			if (nodo.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
				return nodo.getNodeValue();
			}
			if (rs.containsKey(name)) {
				java.util.ArrayList l;
				if (rs.get(name) instanceof java.util.ArrayList) {
					l = (java.util.ArrayList)rs.get(name);
				} else {
					l = new java.util.ArrayList();
					l.add(rs.get(name));
				}
				l.add(nodeToMap(nodo));
				rs.put(name,l);
			} else {
				rs.put(name,nodeToMap(nodo));
			}
		}
		if (rs.isEmpty()) {
			return null;
		}
		return rs;
	}
	
	/**
	 * Builds the Error fragment whose CodErr tag is what the header check above looks for.
	 */
	private String mountXMLError(String cod, String desc) {
		return new StringBuffer().append("<Error>")
		.append("<CodErr>").append(cod).append("</CodErr>")
		.append("<DesErr>").append(desc).append("</DesErr>")
		.append("</Error>").toString();
		
	}
}

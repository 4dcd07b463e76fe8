/*
 * Parses an XML string into a DOM Document. The default factory is not namespace-aware, so
 * elements keep their prefixed names and carry no namespace URI.
 */
package serveis.utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlUtils {

	public Document recuperaDom(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}
}

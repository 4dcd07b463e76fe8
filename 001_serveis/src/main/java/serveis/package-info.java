/**
 * Puts this package's JAXB types in the openuri namespace, with qualified local elements.
 */
@XmlSchema(namespace = "http://www.openuri.org/", elementFormDefault = XmlNsForm.QUALIFIED)
package serveis;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

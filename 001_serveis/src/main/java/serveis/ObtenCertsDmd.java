/*
 * JAXB bean for the obtenCertsDmd request element. With field access, its three protected fields
 * become child elements in the order peticio, login, psswd.
 */
package serveis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "peticio",
    "login",
    "psswd"
})
@XmlRootElement(name = "obtenCertsDmd")
public class ObtenCertsDmd {

    protected String peticio;
    protected String login;
    protected String psswd;

}

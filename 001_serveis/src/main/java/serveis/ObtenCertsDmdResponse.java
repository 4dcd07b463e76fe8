package serveis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the protected field directly, bypassing the accessors. The empty type name
 * makes this an anonymous type under the root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "obtenCertsDmdResult"
})
@XmlRootElement(name = "obtenCertsDmdResponse")
public class ObtenCertsDmdResponse {

    // This is null when the reply has no result element.
    protected String obtenCertsDmdResult;

    /**
     * Gets the value of the obtenCertsDmdResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObtenCertsDmdResult() {
        return obtenCertsDmdResult;
    }

    /**
     * Sets the value of the obtenCertsDmdResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObtenCertsDmdResult(String value) {
        this.obtenCertsDmdResult = value;
    }

}

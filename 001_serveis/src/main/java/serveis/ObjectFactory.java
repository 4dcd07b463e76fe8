package serveis;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _String_QNAME = new QName("http://www.openuri.org/", "string");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: serveis
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ObtenCertsDmdResponse }
     * 
     */
    public ObtenCertsDmdResponse createObtenCertsDmdResponse() {
        return new ObtenCertsDmdResponse();
    }

    /**
     * Create an instance of {@link ObtenCertsDmd }
     * 
     */
    public ObtenCertsDmd createObtenCertsDmd() {
        return new ObtenCertsDmd();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.openuri.org/", name = "string")
    public JAXBElement<String> createString(String value) {
        // The null scope declares this as a global element, so it can appear as a bare root
        // element that holds a single string.
        return new JAXBElement<String>(_String_QNAME, String.class, null, value);
    }

}

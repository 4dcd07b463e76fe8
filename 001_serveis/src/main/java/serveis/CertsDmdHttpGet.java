/*
 * Declares the JAX-WS client interface for the WSDL's HTTP GET port, with one operation,
 * obtenCertsDmd, which sends the request text, a login and a password and returns the reply as a
 * single string.
 */
package serveis;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The HTTP GET port of the WSDL. The runtime does not read its http:address, so a proxy
 * needs BindingProvider.ENDPOINT_ADDRESS_PROPERTY set.
 */
@WebService(name = "CertsDmdHttpGet", targetNamespace = "http://www.openuri.org/")
@XmlSeeAlso({
    // Listing ObjectFactory here lets JAXB load the element types it declares into the same
    // context as the wrapper beans.
    ObjectFactory.class
})
public interface CertsDmdHttpGet {

    // The three arguments travel inside an obtenCertsDmd element bound to ObtenCertsDmd, and the
    // obtenCertsDmdResult child of the response becomes the return value.
    @WebMethod(action = "http://www.openuri.org/obtenCertsDmd")
    @WebResult(name = "obtenCertsDmdResult", targetNamespace = "http://www.openuri.org/")
    @RequestWrapper(localName = "obtenCertsDmd", targetNamespace = "http://www.openuri.org/", className = "serveis.ObtenCertsDmd")
    @ResponseWrapper(localName = "obtenCertsDmdResponse", targetNamespace = "http://www.openuri.org/", className = "serveis.ObtenCertsDmdResponse")
    public java.lang.String obtenCertsDmd(
        @WebParam(name = "peticio", targetNamespace = "http://www.openuri.org/")
        java.lang.String peticio,
        @WebParam(name = "login", targetNamespace = "http://www.openuri.org/")
        java.lang.String login,
        @WebParam(name = "psswd", targetNamespace = "http://www.openuri.org/")
        java.lang.String psswd);

}

package serveis;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * This is the client-side service handle. Its name and namespace must match the service element in
 * the bundled WSDL, and the three getters expose one port each.
 */
@WebServiceClient(name = "CertsDmd", targetNamespace = "http://www.openuri.org/", wsdlLocation = "/wsdls/CertsDmdContract.wsdl")
public class CertsDmd
    extends Service
{

    private final static URL CERTSDMD_WSDL_LOCATION;
    private final static WebServiceException CERTSDMD_EXCEPTION;
    private final static QName CERTSDMD_QNAME = new QName("http://www.openuri.org/", "CertsDmd");

    static {
        // The path is resolved against the classpath root because of the leading slash. A null
        // result means the WSDL resource is absent, and that is recorded below.
        CERTSDMD_WSDL_LOCATION = CertsDmd.class.getResource("/wsdls/CertsDmdContract.wsdl");
        WebServiceException e = null;
        if (CERTSDMD_WSDL_LOCATION == null) {
            e = new WebServiceException("Cannot find '/wsdls/CertsDmdContract.wsdl' wsdl. Place the resource correctly in the classpath.");
        }
        CERTSDMD_EXCEPTION = e;
    }

    public CertsDmd() {
        super(__getWsdlLocation(), CERTSDMD_QNAME);
    }

    public CertsDmd(WebServiceFeature... features) {
        super(__getWsdlLocation(), CERTSDMD_QNAME, features);
    }

    /**
     * This constructor and the ones after it take an explicit WSDL location and never consult the
     * bundled resource, so they work even when that resource is missing.
     */
    public CertsDmd(URL wsdlLocation) {
        super(wsdlLocation, CERTSDMD_QNAME);
    }

    public CertsDmd(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, CERTSDMD_QNAME, features);
    }

    /**
     * A custom service name must match a service declared in the WSDL at the given location, or
     * the Service constructor rejects it.
     */
    public CertsDmd(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CertsDmd(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns CertsDmdSoap
     */
    @WebEndpoint(name = "CertsDmdSoap")
    public CertsDmdSoap getCertsDmdSoap() {
        // The local part must equal a port name declared in the WSDL, and the interface must match
        // that port's binding. Otherwise getPort throws WebServiceException.
        return super.getPort(new QName("http://www.openuri.org/", "CertsDmdSoap"), CertsDmdSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CertsDmdSoap
     */
    @WebEndpoint(name = "CertsDmdSoap")
    public CertsDmdSoap getCertsDmdSoap(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.openuri.org/", "CertsDmdSoap"), CertsDmdSoap.class, features);
    }

    /**
     * 
     * @return
     *     returns CertsDmdHttpGet
     */
    @WebEndpoint(name = "CertsDmdHttpGet")
    public CertsDmdHttpGet getCertsDmdHttpGet() {
        // This is the same WSDL service as the SOAP port, reached through the HTTP GET binding
        // instead. Each call returns a new proxy.
        return super.getPort(new QName("http://www.openuri.org/", "CertsDmdHttpGet"), CertsDmdHttpGet.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CertsDmdHttpGet
     */
    @WebEndpoint(name = "CertsDmdHttpGet")
    public CertsDmdHttpGet getCertsDmdHttpGet(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.openuri.org/", "CertsDmdHttpGet"), CertsDmdHttpGet.class, features);
    }

    /**
     * 
     * @return
     *     returns CertsDmdHttpPost
     */
    @WebEndpoint(name = "CertsDmdHttpPost")
    public CertsDmdHttpPost getCertsDmdHttpPost() {
        return super.getPort(new QName("http://www.openuri.org/", "CertsDmdHttpPost"), CertsDmdHttpPost.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CertsDmdHttpPost
     */
    @WebEndpoint(name = "CertsDmdHttpPost")
    public CertsDmdHttpPost getCertsDmdHttpPost(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.openuri.org/", "CertsDmdHttpPost"), CertsDmdHttpPost.class, features);
    }

    private static URL __getWsdlLocation() {
        if (CERTSDMD_EXCEPTION!= null) {
            // The lookup failure is stored rather than thrown in the static block, so the class
            // still loads. Only the constructors that take no URL fail, and they throw this same
            // exception instance on every call.
            throw CERTSDMD_EXCEPTION;
        }
        return CERTSDMD_WSDL_LOCATION;
    }

}

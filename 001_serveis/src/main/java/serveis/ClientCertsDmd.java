/*
 * Command-line client that reads a request file as UTF-8 and chooses one of three proxies from the
 * generated service. It points that proxy at an endpoint address, calls obtenCertsDmd with the
 * login and password arguments, and prints the reply.
 */
package serveis;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.ws.BindingProvider;

/**
 * Example client: ClientCertsDmd peticio.xml login psswd [soap|get|post] [address].
 * The address defaults to the WSDL's.
 */
public class ClientCertsDmd {

    /**
     * The first three arguments are required, and with fewer of them the call fails with
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        String peticio = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        // Any value other than get or post, a misspelling included, falls through to the SOAP
        // port.
        String port = args.length > 3 ? args[3] : "soap";
        CertsDmd servei = new CertsDmd();
        CertsDmdSoap soap = servei.getCertsDmdSoap();
        // The SOAP proxy is made even for GET and POST, because its request context is where the
        // default address is read from.
        String adreca = args.length > 4 ? args[4] : (String) adreca(soap).get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
        String resposta;
        if ("get".equals(port)) {
            CertsDmdHttpGet get = servei.getCertsDmdHttpGet();
            adreca(get).put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, adreca);
            resposta = get.obtenCertsDmd(peticio, args[1], args[2]);
        } else if ("post".equals(port)) {
            CertsDmdHttpPost post = servei.getCertsDmdHttpPost();
            adreca(post).put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, adreca);
            resposta = post.obtenCertsDmd(peticio, args[1], args[2]);
        } else {
            adreca(soap).put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, adreca);
            resposta = soap.obtenCertsDmd(peticio, args[1], args[2]);
        }
        System.out.println(resposta);
    }

    /**
     * Each proxy's request context is its own map, so an address put here affects only that proxy.
     */
    private static java.util.Map<String, Object> adreca(Object proxy) {
        return ((BindingProvider) proxy).getRequestContext();
    }

}

/*
 * Checks that the generated service class can build a proxy for each of the WSDL's three ports.
 */
package serveis;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class CertsDmdTest {

    @Test
    public void elWsdlDonaElsTresPorts() {
        CertsDmd servei = new CertsDmd();
        assertNotNull(servei.getCertsDmdSoap());
        assertNotNull(servei.getCertsDmdHttpGet());
        assertNotNull(servei.getCertsDmdHttpPost());
    }

}

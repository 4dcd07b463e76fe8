/*
 * Publishes CertsDmd as a JAX-WS endpoint at the first argument, or at localhost port 8080, then
 * prints the address.
 */
package serveis;

import javax.xml.ws.Endpoint;

public class PublicaCertsDmd {

	public static void main(String[] args) {
		String adreca = args.length > 0 ? args[0] : "http://localhost:8080/CertsDmd";
		Endpoint.publish(adreca, new CertsDmd());
		System.out.println("Servei CertsDmd publicat a " + adreca);
	}
}

// Stand-in for the job-seeker system's demand façade factory.
package net.intermediacion.demanda;

public class FactoriaDemanda {

	public static EJBFachadaDemanda getFachadaDemanda() {
		return new EJBFachadaDemanda();
	}
}

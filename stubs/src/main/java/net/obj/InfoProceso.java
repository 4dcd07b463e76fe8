// Stand-in for the job-seeker system's process record: the data a service action takes and gives.
package net.obj;

import java.util.ArrayList;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

public class InfoProceso {

	private final List<Object> datos = new ArrayList<>();

	public InfoProceso(String modulo, String proceso, String subproceso, String accion, InterfaceSesionUsuario isu) {
	}

	public void addDatos(Object dato) {
		datos.add(dato);
	}

	public Object getDatos(int i) {
		return datos.get(i);
	}
}

// Stand-in for the job-seeker system's user session type.
package local.seguridad;

public interface InterfaceSesionUsuario {
}

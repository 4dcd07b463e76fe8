// Stand-in for the job-seeker system's demand record: empty when nobody matched.
package net.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoDem extends HashMap<String, Object> {

	private final List<String> errores = new ArrayList<>();

	public boolean getExiste() {
		return !isEmpty();
	}

	public List<String> getErrores() {
		return errores;
	}
}

// Stand-in for the job-seeker system's date class.
package net.intermediacion.clases.fecha;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Fecha {

	private final Date data;

	public Fecha() {
		data = new Date();
	}

	public Fecha(String ddMMyyyy) throws ParseException {
		data = format().parse(ddMMyyyy);
	}

	private static SimpleDateFormat format() {
		SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
		f.setLenient(false);
		return f;
	}

	public String fechaAString() {
		return format().format(data);
	}

	public Date fecha2Date() {
		return data;
	}

	public Timestamp fecha2Timestamp() {
		return new Timestamp(data.getTime());
	}
}

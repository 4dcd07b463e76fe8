// Stand-in for the job-seeker system's person record.
package net.obj;

import java.util.HashMap;

public class InfoPfs extends HashMap<String, Object> {
}

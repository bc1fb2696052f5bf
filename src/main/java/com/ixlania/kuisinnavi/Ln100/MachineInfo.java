/*
 * Carries a machine's Name and SNo strings as plain public fields.
 */
package com.ixlania.kuisinnavi.Ln100;

public class MachineInfo {
	public String Name;
	public String SNo;
}

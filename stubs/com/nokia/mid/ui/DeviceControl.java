// Stand-in for the phone's vibration motor (Nokia's DeviceControl): no device is here, so the call
// it gets is shown on standard output.
package com.nokia.mid.ui;

public class DeviceControl
	{
	public static void startVibra(int frequency, long duration)
		{
		System.out.println("startVibra " + frequency + " " + duration);
		}
	}

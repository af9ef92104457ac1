/*
 * Manual driver for a NovaTraffic device connection. main builds a heartbeat packet with
 * NovaUtils.makeSendPacket, then runs testClientMode, which connects to the host named by the
 * nova.ip system property on port 5000 and calls test, and finally shows a dialog. test sends a
 * fixed sequence of commands: remove an app page, send a local update, then set and read back the
 * road string, printing each result with the device name and the counter idx. The other entry
 * points reuse test, and main does not call them.
 */
package nova.traffic;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JOptionPane;

import nova.traffic.been.DeviceSecretParam;
import nova.traffic.been.DeviceType;

public class Main {

	

	public static void main(String[] args) {
	 // The return value of makeSendPacket is not kept.
	 byte[] temp = new byte[] {0x17,(byte)0xAC,0x0C,0x5E};
	 NovaUtils.makeSendPacket(NovaUtils.WHAT_HEART_BEAT,temp,temp.length);
		testClientMode();
		JOptionPane.showMessageDialog(null, "已打开", "测试", JOptionPane.INFORMATION_MESSAGE);
	}
	
	
	public static void testCrush(){
		// Loops without end, opening a new connection each pass and appending the device type to a
		// log file named after the device, which is created first if it is absent.
		while(true){
			NovaTraffic novaTraffic = new NovaTraffic(System.getProperty("nova.ip", "192.168.15.124"),5000);
			DeviceType mDeviceType = novaTraffic.getDeviceType();
			String name = novaTraffic.getDeviceName();
			String str;
			String tempStr = "获取控制卡状态结果:";
			String outTest = "";
			outTest += tempStr+mDeviceType.toString()+"\n";
			str = name+tempStr+mDeviceType.toString();
			System.out.println(str);
			
			File tempFile = new File("d:\\jtLog\\"+name+".log");
			if(!tempFile.exists())
				FileUtils.createEmptyFile(tempFile);
			try {
				FileUtils.writeFileAppend(tempFile, outTest.getBytes(), 0, outTest.getBytes().length);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			}			
	}
	
	public static void testSetPassword(){
		NovaTraffic novaTraffic = new NovaTraffic(System.getProperty("nova.ip", "192.168.0.220"),5000);
		DeviceSecretParam mDeviceSecretParam = new DeviceSecretParam("123456",true,false,"12345678");
		// The device-side secret is set before NovaTrafficSetPassword, so that test then runs with
		// the client using "12345678", the same value as the last constructor argument.
		int ret = novaTraffic.setDeviceSecretParam(mDeviceSecretParam);
		System.out.println("设置des加密结果: "+ret);
		
		novaTraffic.NovaTrafficSetPassword("12345678");
		test(novaTraffic);
	}
	
	public static void testRemoveSetPassword(){
		NovaTraffic novaTraffic = new NovaTraffic(System.getProperty("nova.ip", "192.168.0.220"),5000);
		// Same call with false as the second argument and null as the last, and the client
		// password is left as it was.
		DeviceSecretParam mDeviceSecretParam = new DeviceSecretParam("123456",false,false,null);
		int ret = novaTraffic.setDeviceSecretParam(mDeviceSecretParam);
		System.out.println("设置des加密结果: "+ret);
		test(novaTraffic);
	}
	

	
	public static void testClientMode(){
		NovaTraffic novaTraffic = new NovaTraffic(System.getProperty("nova.ip", "192.168.0.209"),5000);
		test(novaTraffic);
	}
	
	public static void testServiceMode(){
		ServerSocket serverSocket=null;
		try {
			// Each accepted socket gets its own thread, which repeats test until an exception is
			// thrown and then closes the socket.
			serverSocket = new ServerSocket(5000);
			while(true){
				final Socket socket =serverSocket.accept(); //等待客户端连接，程序会阻塞直到连接正确
				Thread t1 = new Thread(new Runnable() {
					@Override
					public void run() {
						NovaTraffic novaTraffic = new NovaTraffic(socket);
						try {
								while(true)
								test(novaTraffic);
							} catch (Exception e) {
								e.printStackTrace();
							}finally {
								try {
									socket.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

					}
				});

				t1.start();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Counts calls to test across all threads and is printed with each result.
	 */
	static int idx = 0;
	public static void test(NovaTraffic novaTraffic){
		
		String name = novaTraffic.getDeviceName();
		
		int ret = NovaUtils.SUCCESS;
		String str;
		String outTest = "";
		String tempStr = "";
		
		idx++;
		String content = "[all]\nitems=1\n[item1]\nparam=100,1,1,1,0,5,1\ntxtext1=0,217,0,16,1,1616,2,0,0,1,0,FF0000,5,12,4,100,1,测试文字\n";
		int value = 5500;
		// For example, 5500 / 1000.0f gives 5.5, which formats to "5.5".
		float temp = value/1000.0f;
	     String s = String.format("%.1f", temp); //格式化小数  

		
		
		ret = novaTraffic.removeAppPageName("com.bin.david.smarttable");
		tempStr = "移除app结果:";
		outTest += tempStr+ret+"\n";
		str = name+tempStr+ret+"id   "+idx;
		System.out.println(str);
	
	
		ret = novaTraffic.sendLocalUpdate(0,content);
		tempStr = "局部更新索引1结果:";
		outTest += tempStr+ret+"\n";
		str = name+tempStr+ret+"id   "+idx;
		System.out.println(str);		

		ret = novaTraffic.setRDSRoad("1111111111111111111111111111111");
		 tempStr = "路网图1结果:";
		outTest += tempStr+ret+"\n";
		str = name+tempStr+ret+"id   "+idx;
		System.out.println(str);			
		// Reads the road string back, so the output shows the value set just above next to what
		// the device returns.
		String out = novaTraffic.getRDSRoad();
		 tempStr = "获取路网图1结果:";
		outTest += tempStr+out+"\n";
		str = name+tempStr+out+"id   "+idx;
		System.out.println(str);	
	}
}

/*
 * Holds security settings and renders them as the comma-joined text sent with the secret-param
 * code, in the order password, desEnable, passwordEnable, desKey.
 */
package nova.traffic.been;

public class DeviceSecretParam {
	private String password, desKey;
	private boolean desEnable, passwordEnable;

	public DeviceSecretParam(String password, boolean desEnable, boolean passwordEnable, String desKey) {
		this.password = password;
		this.desEnable = desEnable;
		this.passwordEnable = passwordEnable;
		this.desKey = desKey;
	}

	@Override
	public String toString() {
		return password + "," + desEnable + "," + passwordEnable + "," + desKey;
	}
}

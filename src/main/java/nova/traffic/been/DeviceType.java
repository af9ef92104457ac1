/*
 * Wraps the type text read from a card; toString returns it unchanged.
 */
package nova.traffic.been;

public class DeviceType {
	private String type;

	public DeviceType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}
}

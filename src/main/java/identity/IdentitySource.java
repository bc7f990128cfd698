/*
 * Contract for a source exposing version, per-parameter tokens, enabled flag, count and timestamp.
 */
package identity;

import java.util.List;

public interface IdentitySource {
	int getVersion();

	List getTokens(String parameter);

	boolean isEnabled();

	int getCount();

	long getTimestamp();
}

// Stand-in for the Honor OAID service interface (IOAIDService).
package oaid;

public interface OaidService {
}

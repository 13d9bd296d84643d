/*
 * Gives read access to a response's state and code strings.
 */
package app.auth;

public interface ResponseInfo {


	String getState();
	String getCode();

}

/*
 * Constant key strings, each equal to its own field name: data, status and message.
 */
package world.crickettips.worldcricketbattingtips.communication;

public class JSONResponse {
    /*Common Keys*/
    public  static final String data = "data";
    public static final String status = "status";
    public static final String message = "message";
}

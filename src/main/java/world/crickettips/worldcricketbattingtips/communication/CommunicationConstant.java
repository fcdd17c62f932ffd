/*
 * Server root URL, kept in a non-final, reassignable static field.
 */
package world.crickettips.worldcricketbattingtips.communication;

public class CommunicationConstant {
    public static String BASE_URL = "https://cricket-tips.example/crick/";
}

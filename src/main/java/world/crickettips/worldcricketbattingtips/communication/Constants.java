/*
 * Empty public class with no fields or methods.
 */
package world.crickettips.worldcricketbattingtips.communication;

public class Constants {
}

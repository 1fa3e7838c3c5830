// Stand-in for the Play Games service proxy of the games client (type only).
package f8;

public class g_2 extends z8.a_2 {}

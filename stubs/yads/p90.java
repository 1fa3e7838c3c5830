// Stand-in for an ad SDK internal type (type only).
package yads;

public class p90 {
}

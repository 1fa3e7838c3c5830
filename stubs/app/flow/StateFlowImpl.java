// Stand-in for a coroutine-flow internal state-flow type (type only).
package app.flow;

public class StateFlowImpl<T> {}

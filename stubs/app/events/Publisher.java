// Stand-in for the Firebase components event Publisher (type only).
package app.events;

public interface Publisher {
}

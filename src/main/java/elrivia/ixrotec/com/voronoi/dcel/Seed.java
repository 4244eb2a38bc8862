/*
 * Seed is a named site location that a face can be tied to.
 */
package elrivia.ixrotec.com.voronoi.dcel;

import elrivia.ixrotec.com.voronoi.vecmath.vec2;

public class Seed {
    public String name;
    public vec2 location;

    public Seed(String name, vec2 location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public String toString() {
        // Produces a readable debug form showing the name and location.
        return "Seed{" +
                "name='" + name + '\'' +
                ", location=" + location +
                '}';
    }
}

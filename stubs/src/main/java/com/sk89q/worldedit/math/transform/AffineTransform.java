// Stand-in for WorldEdit (not the real plug-in): rotations about the axes, kept as a 3x3 matrix.
package com.sk89q.worldedit.math.transform;

import com.sk89q.worldedit.Vector;

/**
 * Only rotations are kept, with no translation part, unlike WorldEdit's AffineTransform, which
 * also has one.
 */
public class AffineTransform {
    /** Row by row. */
    private final double[] m;

    public AffineTransform() {
        this(new double[] {1, 0, 0, 0, 1, 0, 0, 0, 1});
    }

    private AffineTransform(double[] m) {
        this.m = m;
    }

    public AffineTransform rotateX(double theta) {
        double c = Math.cos(Math.toRadians(theta));
        double s = Math.sin(Math.toRadians(theta));
        return combine(new AffineTransform(new double[] {1, 0, 0, 0, c, -s, 0, s, c}));
    }

    public AffineTransform rotateY(double theta) {
        // Math.cos of 90 degrees gives about 6e-17, not 0; WorldEdit gives exact values at
        // multiples of 90.
        double c = Math.cos(Math.toRadians(theta));
        double s = Math.sin(Math.toRadians(theta));
        return combine(new AffineTransform(new double[] {c, 0, s, 0, 1, 0, -s, 0, c}));
    }

    public AffineTransform rotateZ(double theta) {
        double c = Math.cos(Math.toRadians(theta));
        double s = Math.sin(Math.toRadians(theta));
        return combine(new AffineTransform(new double[] {c, -s, 0, s, c, 0, 0, 0, 1}));
    }

    /** This transform, then the other. */
    public AffineTransform combine(AffineTransform other) {
        double[] product = new double[9];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                for (int k = 0; k < 3; k++) {
                    product[row * 3 + col] += other.m[row * 3 + k] * m[k * 3 + col];
                }
            }
        }
        return new AffineTransform(product);
    }

    public Vector apply(Vector v) {
        return new Vector(m[0] * v.getX() + m[1] * v.getY() + m[2] * v.getZ(),
                m[3] * v.getX() + m[4] * v.getY() + m[5] * v.getZ(),
                m[6] * v.getX() + m[7] * v.getY() + m[8] * v.getZ());
    }
}

/*
 * Material colours and shininess for lighting; copy and the setters store newly built Vector4
 * objects instead of the ones they are given.
 */
package app.property;

import app.math.Vector4;

/**
 * Colours default to opaque white. Setters store a new Vector4 built from the argument, while
 * getters return the stored field itself.
 */
public class Material
{
	public Vector4 ambient = new Vector4(1, 1, 1, 1);
	public Vector4 diffuse = new Vector4(1, 1, 1, 1);
	public Vector4 specular = new Vector4(1, 1, 1, 1);
	public float shininess = 0.00f;
	
	
	
	/**
	 * The colour vectors are rebuilt from this one's; shininess is copied.
	 */
	public Material copy ()
	{
		// A fresh Material starts at white and 0 shininess, and every field is then overwritten
		// from this one.
		Material copy = new Material();
		copy.ambient = new Vector4(this.ambient);
		copy.diffuse = new Vector4(this.diffuse);
		copy.specular = new Vector4(this.specular);
		copy.shininess = this.shininess;
		
		return copy;
	}
	
	
	
	public void setAmbient (Vector4 ambient)
	{
		// Null is rejected before the field is touched, so a failed call keeps the previous
		// colour.
		if (ambient == null) throw new IllegalArgumentException();
		this.ambient = new Vector4(ambient);
		
		return;
	}
	
	public Vector4 getDiffuse ()
	{
		return this.diffuse;
	}
	
	public void setDiffuse (Vector4 diffuse)
	{
		if (diffuse == null) throw new IllegalArgumentException();
		this.diffuse = new Vector4(diffuse);
		
		return;
	}
	
	public Vector4 getSpecular ()
	{
		return this.specular;
	}
	
	public void setSpecular (Vector4 specular)
	{
		if (specular == null) throw new IllegalArgumentException();
		this.specular = new Vector4(specular);
	}
	
	
	
	/**
	 * Does nothing, since the field initialisers already set the white colours and 0 shininess.
	 */
	public Material ()
	{
		return;
	}
	
}

package com.belbetra.ols.tools.model;

/**
 * A module of the online layer, registered with {@link CldOlsInitManager}.
 */
public abstract class CldOlsInitMod {

	public ICldOlsModelInterface mInterface;

	public abstract int init(Object obj);

	public abstract void initOnlineData(Object listener);

	public interface ICldOlsModelInterface {
		Object getInitParams();
	}
}

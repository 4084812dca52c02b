package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * Base type of the list items that are handed to a detail page in a Bundle.
 */
public class VO implements Serializable {

	/**
	 * A fixed id keeps the serialized form readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
}

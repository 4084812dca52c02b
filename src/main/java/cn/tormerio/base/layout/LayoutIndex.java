/*
 * Maps a layout name such as "layout10" to a fixed integer index by exact, case-sensitive string
 * comparison; names that are not listed give 0.
 */
package cn.tormerio.base.layout;

public final class LayoutIndex {

	
	/**
	 * 布局的索引值indexForLayout
	 * @param layout 布局名称
	 * @return 布局索引
	 */
	public static int indexForLayout(String layout){
		// Default for names that are not listed, e.g. "layout23" or "Layout1", which return 0 just
		// as layout1 does.
		int index = 0;
		// layout must not be null, because equals is called on it.
		if (layout.equals("layout1")) {
			index= 0;
		}else if(layout.equals("layout2") || layout.equals("layout3")){
			index = 5;
		}else if(layout.equals("layout4") ){
			index = 0;
		}else if(layout.equals("layout5")){
			index = 0;
		}else if(layout.equals("layout6") ){
			index = 5;
		}else if(layout.equals("layout7")){
			index = 0;
		}else if(layout.equals("layout8")){
			index = 4;
		}else if(layout.equals("layout9")){ 
			index = 6;
		}else if(layout.equals("layout10") ){
			index = 9;
		}else if(layout.equals("layout11") || layout.equals("layout12")){
			index = 5;
		}else if(layout.equals("layout13")){
			index = 4;
		}else if(layout.equals("layout14")){
			index = 5;
			
		}else if(layout.equals("layout15")){
			index = 5;
		}else if(layout.equals("layout16")){
			index = 9;
		}else if(layout.equals("layout17")){
			index = 6;
		}else if(layout.equals("layout18")){
			index = 6;
		}else if(layout.equals("layout19")){
			index = 6;
		}else if(layout.equals("layout20")){
			index = 5;
		} else if(layout.equals("layout21")){
			index = 6;
		} else if(layout.equals("layout22")){
			index = 5;
		}
		
		return index;
	}
}

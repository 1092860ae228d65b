package com.nd.tq.home.C3D.Bean;

public class TextureFlag {
	
	/**
	 * CID0_MATERIALS
	 */
	public static final int CID0_MATERIALS = 1005;
	/**
	 * CID0_FABRIC
	 */
	public static final int CID0_FABRIC = 1002;
	/**
	 * CID1_FLOOR
	 */
	public static final int CID1_FLOOR = 1026;
	/**
	 * CID1_WALL
	 */
	public static final int CID1_WALL = 1027;
	/**
	 * CID1_FABRIC
	 */
	public static final int CID1_FABRIC = 1017;
	/**
	 * CID1_PAINT
	 */
	public static final int CID1_PAINT = 1028;
	/**
	 * CID1_OTHER
	 */
	public static final int CID1_OTHER = 1030;
	/**
	 * CID1_CERAMIC_TILE
	 */
	public static final int CID1_CERAMIC_TILE = 1025;
	
	/**
	 * 是否地板
	 * @param cid0
	 * @param cid1
	 * @param cid2
	 * @return
	 */
	public static boolean isFloor(int cid0,int cid1,int cid2){
		// Only cid1 is checked. cid0 and cid2 are ignored, so 1026 gives true for any other
		// values.
		return cid1 == TextureFlag.CID1_FLOOR;		
	}
	
	/**
	 * 是否墙面
	 * @param cid0
	 * @param cid1
	 * @param cid2
	 * @return
	 */
	public static boolean isWall(int cid0,int cid1,int cid2){
		// Only cid1 is checked. For example, cid1 1027 gives true regardless of cid0 and cid2.
		return cid1 ==  TextureFlag.CID1_WALL ;
	}
	
	/**
	 * 是否显示材质
	 * @param cid0
	 * @param cid1
	 * @param cid2
	 * @return
	 */
	public static boolean isMaterials(int cid0,int cid1,int cid2){
		// Returns true for six cid1 codes: ceramic tile, floor, wall, paint, other and fabric. The
		// CID0_ constants are never consulted here.
		if(cid1 == TextureFlag.CID1_CERAMIC_TILE){
			return true;
		}else if(cid1 == TextureFlag.CID1_FLOOR){
			return true;
		}else if(cid1 == TextureFlag.CID1_WALL){
			return true;
		}else if(cid1 == TextureFlag.CID1_PAINT){
			return true;
		}else if(cid1 == TextureFlag.CID1_OTHER){
			return true;
		}else if(cid1 == CID1_FABRIC){
			return true;
		}
		return false;
	}
	
}

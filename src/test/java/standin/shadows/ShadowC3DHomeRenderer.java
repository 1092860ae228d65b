// Robolectric shadow of the native side of C3D.C3DHomeRenderer (the C3D renderer library is not
// built here). Where the Java side goes on with what a native method hands back, the shadow hands
// back a plain value: the house of the loaded scene (one floor holding the rooms a test loads as the
// renderer would, through loadScene), no fitments or floor tiles, a fitment that is not selected;
// the home's modified flag is kept as it is set. The other native methods answer default values
// (robolectric.properties).
package standin.shadows;

import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DFloor;
import com.nd.tq.home.C3D.Bean.C3DHouse;
import com.nd.tq.home.C3D.Bean.C3DMatTex;
import com.nd.tq.home.C3D.Bean.C3DRoom;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.nd.tq.home.C3D.C3DHomeRenderer", isInAndroidSdk = false)
public class ShadowC3DHomeRenderer {

    /** The rooms of the loaded scene, all on its one floor. */
    private static C3DRoom[] rooms = new C3DRoom[0];

    /** The renderer's part of loading a scene: its rooms (floor and index are set here). */
    public static void loadScene(C3DRoom... sceneRooms) {
        for (int i = 0; i < sceneRooms.length; i++) {
            sceneRooms[i].floor = 0;
            sceneRooms[i].index = i;
        }
        rooms = sceneRooms;
    }

    @Implementation
    protected static C3DHouse GetCurHouse() {
        C3DFloor floor = new C3DFloor();
        floor.roomArr = rooms;
        floor.roomAmount = rooms.length;
        for (C3DRoom room : rooms) {
            floor.floorArea += room.roomArea;
        }
        C3DHouse house = new C3DHouse();
        house.floorArr = new C3DFloor[] {floor};
        house.floorAmount = 1;
        house.houseArea = floor.floorArea;
        return house;
    }

    @Implementation
    protected static C3DFitment[] GetAllFitments() {
        return new C3DFitment[0];
    }

    @Implementation
    protected static C3DFitment GetSelectedFitment() {
        return new C3DFitment();
    }

    @Implementation
    protected static C3DRoom[] GenRoomInfo() {
        return rooms;
    }

    @Implementation
    protected static C3DMatTex[] BackupFloor() {
        return new C3DMatTex[0];
    }

    @Implementation
    protected static C3DMatTex[] BackupFloorTile() {
        return new C3DMatTex[0];
    }

    private static boolean homeModify;

    @Implementation
    protected static void SetHomeModify(boolean modify) {
        homeModify = modify;
    }

    @Implementation
    protected static boolean IsHomeModify() {
        return homeModify;
    }

    @Resetter
    public static void reset() {
        homeModify = false;
        rooms = new C3DRoom[0];
    }
}

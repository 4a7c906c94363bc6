package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor
{

    int mCanvasWidth;
    int mCanvasHeight;
    float playerWidth;

    float scaleFactor320;
    float scaleFactor;
    float player_acc;

    sprite imagePlayer;

    sprite[] objects;

    int gamestate;

    int tileWidth;
    int mapHeight;                          //tilecount, to calculate pixel size of map

    float offsetX, offsetY;

    ///////////////////////////////////////////////////////////////////////////////////////////
    //      OBJECT ANIMATION  AND INTERACTION
    ///////////////////////////////////////////////////////////////////////////////////////////

    void objectAI(float fDelta)
    {
        int i;
        float x,y,playerY;
        //follow scroll offset changes, hide objects that left the screen at the bottom
        for (i = 0; i < 255; i++)
        {
            if (objects[i].visible)
            {
                if (offsetX != objects[i].offsetX)
                {
                    // Positions are kept relative to the scroll offset last seen by this object.
                    // Shifting by the difference keeps the object fixed in the map. Example:
                    // offsetX goes from 0 to 10, so positionx 100 becomes 90.
                    objects[i].positionx=objects[i].positionx+objects[i].offsetX-offsetX;
                    objects[i].positiony=objects[i].positiony;
                    // Storing the new offset makes the shift happen once per scroll change, not
                    // once per frame.
                    objects[i].offsetX=offsetX;
                }
                if (offsetY != objects[i].offsetY)
                {
                    objects[i].positionx=objects[i].positionx;
                    objects[i].positiony=objects[i].positiony+objects[i].offsetY-offsetY;
                    objects[i].offsetY=offsetY;
                }

                // Type 3 objects are exempt from bottom culling because they drop off screen and
                // get reset to their start point.
                if(objects[i].typ != 3)        //falling objects stay visible
                {
                    // After the sync above, objects[i].offsetY equals offsetY, so this tests
                    // whether the whole sprite height is below the screen bottom.
                    if((objects[i].positiony+objects[i].offsetY)<-objects[i].height)
                        objects[i].visible=false;
                }
            }
        }

        //all killed object animation in this loop
        for (i = 0; i < 255; i++)
        {
            if (objects[i].visible)
            {
                if(objects[i].hit)
                {
                    // A hit object with killFrame 0 or animTimer 0 falls away under gravity.
                    // Otherwise it fades out over its timer.
                    if( (objects[i].killFrame==0) || (objects[i].animTimer==0))
                    {
                        // Gravity for objects is 0.3 of the player's acceleration. The same factor
                        // is used for every falling type below.
                        objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;
                        objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;
                        if((objects[i].positiony)<-objects[i].height)
                            objects[i].visible=false;
                    }
                    else
                    {
                        objects[i].animTimer-=fDelta;
                        // Only the last second of the timer fades. Example: animTimer 0.5 gives
                        // opacity 127.5 of 255, and at 0 or below the object is hidden.
                        if(objects[i].animTimer<1.0f){
                            if(objects[i].animTimer<=0.0f)
                                objects[i].visible=false;
                            else
                                objects[i].opacity=(objects[i].animTimer/1.0f)*255f;
                        }
                    }
                }
            }
        }

        //now update the ones that player interacts with
        if(gamestate==1)
            for (i = 0; i < 255; i++)
            {
                if (objects[i].visible)
                {
                    if( objects[i].hit == false)
                    {
                        int tileX, tileY;
                        float xPos,yPos;

                        // Records the screen y before this frame's movement.
                        objects[i].oldPosY=objects[i].positiony+objects[i].offsetY;

                        if( objects[i].typ == 2)

                        {

                            xPos=objects[i].positionx+ objects[i].dx*fDelta;
                            // Types 2 and 15 probe two heights, at 10% and 90% of the sprite
                            // height. A solid tile at either height reverses direction.
                            yPos=0.1f*objects[i].height;
                            y= objects[i].positiony+offsetY+yPos;     //bottom left
                            playerY=objects[i].positiony+offsetY+ objects[i].height*0.9f;     //top left

                            // Moving right probes 1.5 tiles ahead of the left edge so the tile in
                            // front of the leading edge is tested. Moving left tests the tile
                            // under the left edge. Example: tileWidth 32 and map x 64 give tile 3
                            // going right and tile 2 going left.
                            if(objects[i].dx>0)
                                tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                            else
                                tileX=(int)((offsetX+xPos)/tileWidth);

                            // Converts screen y into a map row counted from the top: map pixel
                            // height minus y, divided by tile width. Example: mapHeight 20,
                            // tileWidth 32, y 100 gives (640-100)/32 = 16.
                            tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                            if(getTileGID(tileX,tileY,1)!=0)
                            {
                                // Reversing keeps the object where it is this frame. It moves
                                // again on the next frame in the new direction.
                                objects[i].dx=-objects[i].dx;

                                if( objects[i].dx<0)
                                    objects[i].flipX=true;
                                else
                                    objects[i].flipX=false;
                            }
                            else        //check for wall
                            {

                                tileY= (int)( ( ( mapHeight*tileWidth -playerY ) /tileWidth)     );
                                if(getTileGID(tileX,tileY,1)!=0)
                                {
                                    objects[i].dx=-objects[i].dx;

                                    if( objects[i].dx<0)
                                        objects[i].flipX=true;
                                    else
                                        objects[i].flipX=false;
                                }
                                else
                                {
                                    // The position changes only when both probes are clear.
                                    objects[i].positionx=xPos;
                                    objects[i].positiony=objects[i].positiony;

                                }
                            }
                        }

                        else if( objects[i].typ == 3)
                        {
                            objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;

                            objects[i].positionx=objects[i].positionx;
                            objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;

                            // Once the object passes above its start height, it is put back at
                            // startPosY and launched again with dy 350 scaled. That makes it
                            // repeat its drop.
                            if( (objects[i].positiony+offsetY) < objects[i].startPosY)              //had bounced off screen, hoping to strike player
                            {
                                objects[i].positionx=objects[i].positionx;
                                objects[i].positiony=objects[i].startPosY-offsetY;
                                objects[i].dy  = 350.0f*scaleFactor320        ;
                            }
                            // flipY follows the sign of dy, so the sprite faces its direction of
                            // travel.
                            if( objects[i].dy>0)
                                objects[i].flipY=false;
                            else
                                objects[i].flipY=true;

                        }
                        else if(objects[i].typ ==15)    //sinus
                        {

                            float posE;
                            xPos=objects[i].positionx+ objects[i].dx*fDelta;
                            // Sine path with an amplitude of one tile around startPosY. The phase
                            // uses map x (offset plus position), so the wave stays fixed to the
                            // map as it scrolls.
                            posE = (float)(objects[i].startPosY+ Math.sin((objects[i].offsetX+xPos)/(100*scaleFactor))*tileWidth -objects[i].offsetY);

                            yPos=0.1f*objects[i].height;
                            y= posE+offsetY+yPos;     //bottom left
                            playerY=posE+offsetY+ objects[i].height*0.9f;     //top left

                            if(objects[i].dx>0)
                                tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                            else
                                tileX=(int)((offsetX+xPos)/tileWidth);

                            tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                            if(getTileGID(tileX,tileY,1)!=0)
                            {
                                objects[i].dx=-objects[i].dx;

                                if( objects[i].dx<0)
                                    objects[i].flipX=true;
                                else
                                    objects[i].flipX=false;
                            }
                            else        //check for wall
                            {

                                tileY= (int)( ( ( mapHeight*tileWidth -playerY ) /tileWidth)     );
                                if(getTileGID(tileX,tileY,1)!=0)
                                {
                                    objects[i].dx=-objects[i].dx;

                                    if( objects[i].dx<0)
                                        objects[i].flipX=true;
                                    else
                                        objects[i].flipX=false;
                                }
                                else
                                {
                                    objects[i].positionx=xPos;
                                    // y is replaced by the sine value only when the move is
                                    // accepted. A blocked step keeps the old height.
                                    objects[i].positiony=posE;

                                }
                            }


                        }
                        else if( objects[i].typ == 17)      //angry bee
                        { //falls towards player
                            objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;
                            objects[i].positionx=objects[i].positionx;
                            objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;
                            // status is cleared every frame and set to 1 only while the player is
                            // near.
                            objects[i].status=0;
                            // The horizontal distance is compared in map coordinates. Within 4
                            // tiles the bee is relaunched with dy 200 scaled each time it returns
                            // to its start height.
                            if(Math.abs(imagePlayer.positionx-offsetX- (objects[i].positionx-objects[i].offsetX))<tileWidth*4)
                            {
                                objects[i].status=1;
                                if( (objects[i].positiony+offsetY) < objects[i].startPosY)              //had bounced off screen, hoping to strike player
                                {
                                    objects[i].positionx=objects[i].positionx;
                                    objects[i].positiony=objects[i].startPosY-offsetY;
                                    objects[i].dy  = 200.0f*scaleFactor320        ;
                                }
                            }
                            else
                            {
                                // Out of range, the bee is only clamped at its start height and
                                // keeps its current dy.
                                if( (objects[i].positiony+offsetY) < objects[i].startPosY)
                                {
                                    objects[i].positionx=objects[i].positionx;
                                    objects[i].positiony=objects[i].startPosY-offsetY;
                                }
                            }
                            // The bee turns to face the player.
                            if( (objects[i].positionx-objects[i].offsetX) <(imagePlayer.positionx-imagePlayer.offsetX))
                                objects[i].flipX=false;
                            else
                                objects[i].flipX=true;

                        }
                        else                                                //enemy walk
                        {
                            // Types 4, 7 and 8 use the surface walk at the bottom of this method.
                            // All other types go through the fly branch or the switch.
                            if(       (objects[i].typ != 4) &&(objects[i].typ != 7)    &&(objects[i].typ != 8) )
                            {

                                // A fly with dx 0 is in its falling state. It also falls, rather
                                // than walking, when more than 0.9 canvas widths from the player.
                                if(objects[i].typ == 16)        //FLY
                                {
                                    //following player first
                                    boolean bFlyDown;
                                    bFlyDown=false;
                                    if(objects[i].dx != 0)
                                    {
                                        // Walking happens only within 0.9 of the canvas width from
                                        // the player, measured in map coordinates.
                                        if(Math.abs(imagePlayer.positionx-offsetX- (objects[i].positionx-objects[i].offsetX))<(mCanvasWidth*0.9f))
                                        {
                                            // The position advances before the wall probe, and
                                            // xPos probes one further step ahead.
                                            objects[i].positionx=objects[i].positionx+ objects[i].dx*fDelta;
                                            objects[i].positiony=objects[i].positiony;

                                            xPos=objects[i].positionx+ objects[i].dx*fDelta;
                                            yPos=0.5f*objects[i].height;
                                            y= objects[i].positiony+offsetY +yPos;     //bottom left

                                            if(objects[i].dx>0)
                                                tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                                            else
                                                tileX=(int)((offsetX+xPos)/tileWidth);

                                            tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );



                                            if(getTileGID(tileX,tileY,1)!=0)
                                            {

                                                objects[i].dx=-objects[i].dx;
                                            }

                                            //check if ground exists below, if not, fly should fall
                                            y= objects[i].positiony+offsetY- 0.5f*objects[i].height;     //bottom left

                                            tileX=(int)((offsetX+xPos)/tileWidth);
                                            // Moving left, the ground probe uses the next tile to
                                            // the right, so the fly walks off the edge before it
                                            // starts to fall.
                                            if(objects[i].dx<0)
                                                tileX++;

                                            tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                                            if(getTileGID(tileX,tileY,1)==0)
                                            {
                                                // limitX1 holds the walking direction while falling.
                                                // dx becomes 0 so the walking branch stops.
                                                objects[i].limitX1=objects[i].dx;       //remember direction, restored after landing
                                                objects[i].dx=0;
                                                // dy -1 marks the falling state. The fall code runs
                                                // only while dy is negative, and gravity then keeps
                                                // it negative.
                                                objects[i].dy=-1;

                                            }
                                            // Facing is updated only while grounded (dy 0).
                                            if(objects[i].dy == 0)
                                            {
                                                if( objects[i].dx<0)
                                                    objects[i].flipX=true;
                                                else
                                                    objects[i].flipX=false;
                                            }

                                        }
                                        else
                                        {
                                            bFlyDown=true;
                                        }
                                    }
                                    else
                                    {
                                        bFlyDown=true;
                                    }

                                    if(  bFlyDown == true)
                                    {

                                        if(objects[i].dy<0)
                                        {
                                            objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;
                                            objects[i].positionx=objects[i].positionx;
                                            objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;

                                            // x samples half a pixel into the sprite so that an
                                            // exact tile boundary falls into the tile it belongs
                                            // to.
                                            x    = objects[i].positionx+offsetX + 0.5f;     // scroll pos in pixels
                                            y= objects[i].positiony+offsetY ;     //bottom left
                                            int yy;
                                            yy=(int)((mapHeight*tileWidth-(y))/tileWidth);
                                            if(getTileGID((int)(x/tileWidth),  yy ,1)!=0)
                                            {
                                                //landed, put on top of the tile
                                                objects[i].positionx=objects[i].positionx;
                                                // Snaps the sprite onto the top of the solid row:
                                                // (mapHeight - yy) * tileWidth is that row's top in
                                                // map pixels, minus the scroll offset.
                                                objects[i].positiony=   (mapHeight - yy )*tileWidth-offsetY;
                                                objects[i].dy=0;

                                                // Restoring the saved direction resumes walking
                                                // after landing.
                                                objects[i].dx=objects[i].limitX1;


                                            }
                                        }

                                    }

                                }



                                else
                                    switch(objects[i].typ)
                                    {
                                        case 5: //iguana or wheat
                                        case 6:
                                            // Status 0 rises at 100 scaled px per second until one
                                            // height above startPosY. It is then clamped and
                                            // switches to walking right (dx 1, status 1).
                                            if( objects[i].status==0)
                                            {
                                                objects[i].positionx=objects[i].positionx;
                                                objects[i].positiony=objects[i].positiony+100.0f*fDelta*scaleFactor320;

                                                if( (objects[i].positiony+objects[i].offsetY)>objects[i].startPosY+objects[i].height )
                                                {
                                                    objects[i].positiony=objects[i].startPosY+objects[i].height-objects[i].offsetY;
                                                    objects[i].dx=1;
                                                    objects[i].status=1;
                                                }
                                            }
                                            else  if( objects[i].status==1 )
                                            {
                                                if(objects[i].dx != 0)
                                                {

                                                    // Here dx is a direction of ±1, scaled to 40 px per
                                                    // second. The probe below adds only dx*fDelta, so it
                                                    // looks just ahead of the new position.
                                                    objects[i].positionx=objects[i].positionx + objects[i].dx*fDelta*40.0f*scaleFactor320;
                                                    objects[i].positiony=objects[i].positiony;

                                                    //Check for walls here
                                                    xPos=objects[i].positionx+ objects[i].dx*fDelta;
                                                    yPos=0.5f*objects[i].height;
                                                    y= objects[i].positiony+offsetY+yPos;     //bottom left

                                                    if(objects[i].dx>0)
                                                        tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                                                    else
                                                        tileX=(int)((offsetX+xPos)/tileWidth);

                                                    tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                                                    if(getTileGID(tileX,tileY,1)!=0)
                                                    {
                                                        objects[i].dx=-objects[i].dx;
                                                    }

                                                    //if we are on the edge of a platform, drop down!
                                                    y= objects[i].positiony+offsetY- 0.5f*objects[i].height;     //bottom left

                                                    tileX=(int)((offsetX+xPos)/tileWidth);
                                                    if(objects[i].dx<0)
                                                        tileX++;

                                                    tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                                                    if(getTileGID(tileX,tileY,1)==0)
                                                    {
                                                        objects[i].limitX1=objects[i].dx;       //remember direction, restored after landing
                                                        objects[i].dx=0;
                                                        objects[i].dy=-1;

                                                    }

                                                }

                                                else if(objects[i].dy<0)
                                                {
                                                    objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;
                                                    objects[i].positionx=objects[i].positionx;
                                                    objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;

                                                    x    = objects[i].positionx+offsetX + 0.5f;     // scroll pos in pixels
                                                    y= objects[i].positiony+offsetY ;     //bottom left
                                                    int yy;
                                                    yy=(int)((mapHeight*tileWidth-(y))/tileWidth);
                                                    if(getTileGID((int)(x/tileWidth),  yy ,1)!=0)
                                                    {
                                                        //landed, put on top of the tile
                                                        objects[i].positionx=objects[i].positionx;
                                                        objects[i].positiony=   (mapHeight - yy )*tileWidth-offsetY;
                                                        objects[i].dy=0;
                                                        objects[i].dx=objects[i].limitX1;


                                                    }
                                                }
                                            }
                                            break;
                                        case 9: //Python
                                            // dy non-zero moves vertically between limitY2 and
                                            // limitY1. Otherwise it moves horizontally between
                                            // limitX1 and limitX2. Limits are compared in map
                                            // coordinates (position plus the object's offset).
                                            if(  objects[i].dy != 0)        // move up/down along axis
                                            {

                                                objects[i].positionx=objects[i].positionx;
                                                // Speed is 50 scaled px per second times dy.
                                                objects[i].positiony=objects[i].positiony+50*fDelta*objects[i].dy*scaleFactor320;

                                                if(  objects[i].dy > 0 )       //check if we need to go back down on the wall
                                                {
                                                    if( (objects[i].positiony+objects[i].offsetY)>objects[i].limitY1)
                                                        objects[i].dy = -objects[i].dy;
                                                }
                                                else
                                                if(  objects[i].dy < 0)
                                                {
                                                    if ((objects[i].positiony+objects[i].offsetY)<  objects[i].limitY2  )
                                                        objects[i].dy = -objects[i].dy;
                                                }

                                            }
                                            else
                                            {

                                                objects[i].positionx=objects[i].positionx+ objects[i].dx *(50*fDelta)*scaleFactor320;        // move left/right along wall
                                                objects[i].positiony=objects[i].positiony;
                                                // A player standing on this slot is carried by the
                                                // same horizontal step.
                                                if(imagePlayer.standingOnPlatform==i)
                                                {
                                                    imagePlayer.positionx=imagePlayer.positionx+50*fDelta*objects[i].dx*scaleFactor320;        // a scrolling platform
                                                }

                                                // Direction flips only after a limit is passed, so
                                                // the object can overshoot by one frame's step.
                                                if(  objects[i].dx > 0)       //check if we need to turn back
                                                {
                                                    if( (objects[i].positionx+objects[i].offsetX)>objects[i].limitX2)
                                                        objects[i].dx = -objects[i].dx;
                                                }
                                                else
                                                if(objects[i].dx < 0)
                                                {
                                                    if ((objects[i].positionx+objects[i].offsetX)< objects[i].limitX1)
                                                        objects[i].dx = -objects[i].dx;
                                                }

                                            }


                                            break;
                                        case 10:
                                            // animTimer ping-pongs between 0 and 5, with dx giving
                                            // the direction (±1).
                                            objects[i].animTimer+=objects[i].dx*fDelta;
                                            if(objects[i].animTimer>5)
                                            {
                                                objects[i].animTimer=5;
                                                objects[i].dx=-1;
                                            }
                                            else
                                            if(objects[i].animTimer<0)
                                            {
                                                objects[i].animTimer=0;
                                                objects[i].dx=1;
                                            }
                                            // The angle sweeps from 225 to 315 degrees with cubic
                                            // easing over the 0..5 timer.
                                            float angle = 225.f+(90)*EaseCubicInOutGetPercentage(objects[i].animTimer,5);
                                            int xx,yy;
                                            // The point on a circle of radius length around
                                            // startPos, in map coordinates. Offsets are subtracted
                                            // below to get screen coordinates.
                                            xx=(int)(objects[i].length*Math.cos(DegreesToRadians(angle))+objects[i].startPosX);
                                            yy=(int)(objects[i].length*Math.sin(DegreesToRadians(angle))+objects[i].startPosY);

                                            // The sprite rotation is the negated angle plus 90
                                            // degrees, so the sprite stays aligned with the arm.
                                            objects[i].degrees=-(angle+90.f);
                                            // The sprite two slots further shares this rotation.
                                            objects[i +2].degrees=objects[i].degrees;

                                            objects[i].positionx=xx-offsetX;
                                            objects[i].positiony=  yy-offsetY;

                                            break;
                                    }
                            }
                            else                                    //slugs, Worm A, Worm B
                            {
                                xPos=objects[i].positionx+ objects[i].dx*fDelta;
                                yPos=0.5f*objects[i].height;
                                y= objects[i].positiony+offsetY+yPos;     //bottom left
                                playerY=objects[i].positiony+offsetY-yPos;     //top left

                                if(objects[i].dx>0)
                                    tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                                else
                                    tileX=(int)((offsetX+xPos)/tileWidth);


                                tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                                // A slug moves only when the tile ahead at the upper probe is
                                // empty and the one at the lower probe is solid, so it keeps to a
                                // surface. Any other result turns it around.
                                if(getTileGID(tileX,tileY,1)==0  && getTileGID(tileX,(int)( ( ( mapHeight*tileWidth -playerY ) /tileWidth)     ),1)!=0 )
                                {



                                    objects[i].positionx=xPos;
                                    objects[i].positiony=objects[i].positiony;
                                }

                                else

                                {
                                    objects[i].dx=objects[i].dx*-1;

                                    if( objects[i].dx<0)
                                        objects[i].flipX=true;
                                    else
                                        objects[i].flipX=false;


                                }
                            }


                        }
                    }
                }

            }



    }



    /**
     * The player hit box is 60% of the width. It starts 40% in, or 20% in when flipped, following
     * which way the sprite faces.
     */
    Rectangle getPlayerRect()
    {
        Rectangle rect=new Rectangle( (int)(imagePlayer.positionx+playerWidth*0.4f),(int)(imagePlayer.positiony),(int)( playerWidth*0.6f) , (int) imagePlayer.height );
        if( imagePlayer.flipX == true)
            rect=new Rectangle(  (int)(imagePlayer.positionx+playerWidth*0.2f),(int)(imagePlayer.positiony), (int)(imagePlayer.width*0.6f), (int)imagePlayer.height   );
        return rect;
    }



    /**
     * The default box is 90% of the width, inset 5% on each side, with the full height.
     */
    Rectangle getObjectRect(int objectId)       //move that functionality into sprite later?
    {



        //TODO: Dont access upper objects elements directly, use sprite class instead!!!
        Rectangle rect=new Rectangle( (int)(objects[objectId].positionx+objects[objectId].width*0.05f),(int)objects[objectId].positiony,(int)( objects[objectId].width*0.9f) , (int)  objects[objectId].height );

        //TODO: FIX rect for every object, some are randomly skewed, can be cause max collision for some objects

        if(objects[objectId].typ == 9)
        {
            // Type 9 is raised by a quarter of its height and uses 90% of that height with the
            // full width.
            rect=new Rectangle( (int)(objects[objectId].positionx),(int)(objects[objectId].positiony+objects[objectId].height*0.25f),(int)( objects[objectId].width) , (int) ( objects[objectId].height*0.9f) );
        }


        return rect;
    }

    //CircleRectIntersect for enemy death routine
    boolean CircleIntersectsRect( float cX, float cY, float radius,  Rectangle r   )
    {
        float  circleDistance_x;
        float  circleDistance_y;
        float  cornerDistance_sq;

        if( cY<0&& cY>mCanvasHeight) //bounce off from side
        {
            if(   (cX+radius>r.x)  &&(cX+radius<(r.x+r.width))   ) //side check= hack for now
                return true;
        }


        circleDistance_x = Math.abs(cX  - (r.x + r.width*0.5f ));
        circleDistance_y = Math.abs( cY  - (r.y +  r.height*0.5f ));


        // The circle is too far on either axis to touch.
        if (circleDistance_x > (r.width/2.0f + radius)) { return false; }
        if (circleDistance_y > (r.height/2.0f + radius)) { return false; }

        // The circle center lies within the rectangle's span on one axis, so the two overlap.
        if (circleDistance_x <= (r.width/2.0f)) { return true; }
        if (circleDistance_y <= (r.height/2.0f)) { return true; }

        // Otherwise only a corner can touch: compare the squared distance to the nearest corner
        // with radius squared. This avoids a square root.
        cornerDistance_sq = (circleDistance_x - r.width/2.0f)*(circleDistance_x -r.width/2.0f) +
                (circleDistance_y - r.height/2.0f)*(circleDistance_y - r.height/2.0f);

        return (cornerDistance_sq <= ( radius*radius));
    }


}

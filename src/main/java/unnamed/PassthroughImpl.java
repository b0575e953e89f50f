package unnamed;

public
final
class

  PassthroughImpl
implements


  u42
{

}
